/*
 * Runs one HTTP request per task off the main thread and returns the response text to a DataSystem
 * through OnAsyncRequestComplete. A constructor fixes the method name, JSON body, optional media
 * file path and timeouts. execute(url, ...) then shows a non-cancelable progress dialog in
 * onPreExecute, doInBackground picks a request helper by method name, and onPostExecute or
 * onCancelled dismisses the dialog and passes the result with the original execute arguments to
 * the caller. Each POST-style helper returns the body only on HTTP 200 and null otherwise or on an
 * exception, so the caller sees failure as a null response. The TRINITY path makes two requests in
 * a row: it first fetches an auth token, then posts the JSON with that token in the query string.
 */
package dial100.amtexsystems.com.dial100.core;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amtexsystems.dial100.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.json.JSONStringer;

public class AsyncRequestAPI extends AsyncTask<String, Integer, String> {

	/**
	 * Holds the whole execute argument array, URL first, so the callbacks can tell the caller
	 * which request has finished.
	 */
	private String[] apiType;
	long requestTime;
	long responseTime;

	/**
	 * Receives the result on the main thread; the constructors assign a DataSystem here, so
	 * DataSystem implements OnAsyncRequestComplete.
	 */
	private OnAsyncRequestComplete caller;

	/**
	 * Each constructor overwrites this value. doInBackground matches it against POST, GET,
	 * POST_WITH_FILE, POST_WITH_FILE_ZIP and TRINITY.
	 */
	private String http_method = "POST";

	private List<NameValuePair> parameters = null;
	private ProgressDialog pDialog = null;
	private CommonMethods commonMethods;
	private Context context;

	/**
	 * The JSON body. For POST, POST_WITH_FILE and POST_WITH_FILE_ZIP a null value means no body is
	 * written; for TRINITY both branches still send a request.
	 */
	private JSONStringer postJSONParams;
	/**
	 * Milliseconds. post, postForAuthCode and postForTrinity use the connection value as the
	 * connect timeout and socket_Time_Out as the read timeout; the file uploads use a fixed 60000
	 * for both.
	 */
	private int connection_Time_Out = 60000;
	private int socket_Time_Out = 60000;
	private int READ_TIME_OUT = 60000;

	/**
	 * Only read by the two file-upload helpers; the other constructors leave it null.
	 */
	private String mediaFilePath;

	/**
	 *
	 * @param context
	 * @param dataSystem
	 * @param httpMethod
	 *            To Send requested data |POST| or |GET| or |POST_WITH_FILE|
	 * @param postparameters
	 *            - Send posting parameters to data system
	 */
	public AsyncRequestAPI(Context context, DataSystem dataSystem, String httpMethod,
						   JSONStringer postparameters) {
		this.caller = dataSystem;
		this.context = context;
		this.commonMethods = CommonMethods.getCommonMethods(this.context);
		this.http_method = httpMethod;
		this.postJSONParams = postparameters;
	}

	/**
	 *
	 * @param context
	 * @param dataSystem
	 * @param httpMethod
	 *            To Send requested data |POST| or |GET| or |POST_WITH_FILE|
	 * @param postparameters
	 *            - Send posting parameters to data system
	 */
		public AsyncRequestAPI(Context context, DataSystem dataSystem, String httpMethod,
						   JSONStringer postparameters, int timeOut) {
		this.caller = dataSystem;
		this.context = context;
		this.commonMethods = CommonMethods.getCommonMethods(this.context);
		this.http_method = httpMethod;
		this.postJSONParams = postparameters;
		// One value sets both the connect and the read timeout of the JSON posts, e.g. 15000 gives
		// 15 s for each.
		this.connection_Time_Out = timeOut;
		this.socket_Time_Out = timeOut;
	}

	/**
	 *
	 * @param context
	 * @param dataSystem
	 * @param httpMethod
	 *            To Send requested data |POST| or |GET| or |POST_WITH_FILE|
	 * @param postJSONParams
	 *            - Send posting parameters to data system
	 * @param mediaFilePath
	 *            - path of media file to be sent
	 */
	public AsyncRequestAPI(Context context, DataSystem dataSystem, String httpMethod,
						   JSONStringer postJSONParams, String mediaFilePath) {
		this.caller = dataSystem;
		this.context = context;
		this.commonMethods = CommonMethods.getCommonMethods(this.context);
		this.http_method = httpMethod;
		this.postJSONParams = postJSONParams;
		this.mediaFilePath = mediaFilePath;
	}

	/**
	 *
	 * @param url
	 * @return - If there is no error returns Http Response String else null
	 */
	private String get(String url) {
		try {
			// Postvalues Converted to String
			if (parameters != null) {
				// Builds a query string as name=value& pairs with the values URL-encoded, e.g.
				// [("a","1 2")] turns "u" into "u?a=1+2&", keeping the trailing ampersand.
				Iterator<NameValuePair> i = parameters.iterator();
				String temp = "";
				while (i.hasNext()) {
					NameValuePair j = i.next();
					temp += j.getName() + "="
							+ URLEncoder.encode(j.getValue()) + "&";
				}
				if (temp != "")
					url += "?" + temp;
			}

			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(url));
			Log.d("Get Values Response", "" + response);
			return Utilities.stringifyResponse(response);
		} catch (ClientProtocolException e) {
			Log.d("ClientProtocolExc", e.getMessage());
		} catch (IOException e) {
			Log.d("GET IOException", e.getMessage());
		}
		// Only ClientProtocolException and IOException are caught here; any other exception
		// reaches the catch in doInBackground, which also returns null.
		return null;
	}

	/**
	 * Sends the JSON as a form-like body whose only field, "post", holds the URL-encoded JSON
	 * text. Returns the body on 200, or null when there is no JSON, on another status, or on an
	 * exception.
	 */
	private String post(String url) {
		try {
			URL url1 = new URL(url);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url1.openConnection();
			httpUrlConnection.setConnectTimeout(connection_Time_Out);
			httpUrlConnection.setReadTimeout(socket_Time_Out);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setDoOutput(true);

			// Postvalues Converted to String
			if (postJSONParams != null) {
				Log.d("postJSOnParams","postJSONParams"+postJSONParams.toString());
				ContentValues contentValues = new ContentValues();
				contentValues.put("post", Utilities.urlEncoder(postJSONParams.toString()));
				DataOutputStream outputStream = new DataOutputStream(
						httpUrlConnection.getOutputStream());
				// The bytes written are the text form of the ContentValues, so the server receives
				// the single "post" entry it holds.
				outputStream.writeBytes(contentValues.toString());
				outputStream.flush();
				outputStream.close();
				// getOutputStream has already opened the connection, so this call has no further
				// effect; the request completes when the response code is read.
				httpUrlConnection.connect();
				int con = httpUrlConnection.getResponseCode();
				if (con == 200) {
					return Utilities.readStream(httpUrlConnection
							.getInputStream());
				}
			}
		} catch (

				Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Opens a session with the trinity API and returns only the authToken from the reply, or null
	 * on a non-200 status, bad JSON or any exception.
	 */
	private String postForAuthCode() {
		try {
			URL url1 = new URL(DataSystem.getTrinityApiUrl()+"application-management?action=connection-open-request&app-name=sos_meap&app-version=0.0.1a");
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url1.openConnection();
			httpUrlConnection.setConnectTimeout(connection_Time_Out);
			httpUrlConnection.setReadTimeout(socket_Time_Out);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setRequestProperty("Content-Type", "application/json");
			httpUrlConnection.setRequestProperty("app-name", "sos_meap");
			httpUrlConnection.setRequestProperty("app-version", "0.0.1a");
			httpUrlConnection.setRequestProperty("client-id", "YOUR_CLIENT_ID");
			httpUrlConnection.setRequestProperty("client-code", "YOUR_CLIENT_CODE");

			// Both branches differ only in whether the JSON is written as the raw UTF-8 request
			// body; without JSON an empty POST is still sent.
			if (postJSONParams != null) {
				Log.d("postJSOnParams", "postJSONParams" + postJSONParams.toString());

				DataOutputStream outputStream = new DataOutputStream(
						httpUrlConnection.getOutputStream());
				outputStream.write(postJSONParams.toString().getBytes("UTF-8"));
				outputStream.close();
				httpUrlConnection.connect();
				int con = httpUrlConnection.getResponseCode();
				Log.d("con","postJSONParams"+con);
				if (con == 200) {
					Log.d("con","postJSONParams"+httpUrlConnection.getInputStream());
					return splitSignUpAuthResponse(Utilities.readStream(httpUrlConnection
							.getInputStream()));
				}
			} else {
				httpUrlConnection.connect();
				int con = httpUrlConnection.getResponseCode();
				if (con == 200) {
					Log.d("con","postJSONParams"+httpUrlConnection.getInputStream());
					return splitSignUpAuthResponse(Utilities.readStream(httpUrlConnection
							.getInputStream()));
				}
			}
		} catch (

				Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs postForAuthCode first, which blocks this background thread for a whole extra round
	 * trip, then posts the JSON to the given URL with the token attached.
	 */
	private String postForTrinity(String url) {
		try {
			String auth = postForAuthCode();
			// A failed token fetch gives null, which string concatenation appends as the text
			// "null", so the second request is still made.
			url+="?auth="+auth;
			URL url1 = new URL(url);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url1.openConnection();
			httpUrlConnection.setConnectTimeout(connection_Time_Out);
			httpUrlConnection.setReadTimeout(socket_Time_Out);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setRequestProperty("Content-Type", "application/json");
			httpUrlConnection.setRequestProperty("app-name", "sos_meap");
			httpUrlConnection.setRequestProperty("app-version", "0.0.1a");
			httpUrlConnection.setRequestProperty("client-id", "YOUR_CLIENT_ID");
			httpUrlConnection.setRequestProperty("client-code", "YOUR_CLIENT_CODE");

			if (postJSONParams != null) {
				DataOutputStream outputStream = new DataOutputStream(
						httpUrlConnection.getOutputStream());
				outputStream.write(postJSONParams.toString().getBytes("UTF-8"));
				outputStream.close();
				httpUrlConnection.connect();
				int con = httpUrlConnection.getResponseCode();
				if (con == 200) {
					return Utilities.readStream(httpUrlConnection
							.getInputStream());
				}
			} else {
				httpUrlConnection.connect();
				int con = httpUrlConnection.getResponseCode();
				if (con == 200) {
					return Utilities.readStream(httpUrlConnection
							.getInputStream());
				}
			}
		} catch (

				Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Uploads the JSON and the media file as one multipart body with the parts "post" and "file".
	 */
	private String postWithFile(String url) {
		try {
			URL url1 = new URL(url);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url1.openConnection();
			httpUrlConnection.setConnectTimeout(60000);
			httpUrlConnection.setReadTimeout(60000);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(true);

			if (postJSONParams != null) {

				FileBody filebodyVideo = new FileBody(new File(mediaFilePath));
				MultipartEntity multipartEntity = new MultipartEntity();
				multipartEntity.addPart("post", new StringBody(postJSONParams.toString()));
				multipartEntity.addPart("file", filebodyVideo);

				Log.i("SignuppostJSONParams", "" + postJSONParams);
				httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
				// The Content-Type is copied from the entity so that the header carries the same
				// multipart boundary the entity writes into the body.
				httpUrlConnection.addRequestProperty(multipartEntity.getContentType().getName(),multipartEntity.getContentType().getValue());

				DataOutputStream dos = new DataOutputStream(httpUrlConnection.getOutputStream());
				multipartEntity.writeTo(dos);
				dos.flush();
				dos.close();
				httpUrlConnection.connect();

			}

			// Also reached when there is no JSON, in which case a POST with no body is sent and
			// its status decides the result.
			int con = httpUrlConnection.getResponseCode() ;

			if (con == 200) {
				return Utilities.readStream(httpUrlConnection
						.getInputStream());
			}

		} catch (Exception ex) {
			Log.d("AsyncRequestAPI","postWithFile"+ex.getMessage());

			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Same as postWithFile, except that the media file is first zipped and the archive is uploaded
	 * in its place.
	 */
	private String postWithFileWithZip(String url) {
		try {
			URL url1 = new URL(url);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url1.openConnection();
			httpUrlConnection.setConnectTimeout(60000);
			httpUrlConnection.setReadTimeout(60000);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(true);

			if (postJSONParams != null) {


				String[] files = {mediaFilePath};

				// The archive is written next to the source file as "<path>.zip" and deleted once
				// it has been sent.
				File outputZipFile = new File(mediaFilePath + ".zip");

				Utilities.zip(files,outputZipFile);

				FileBody filebodyVideo = new FileBody(outputZipFile);
				MultipartEntity multipartEntity = new MultipartEntity();
				multipartEntity.addPart("post", new StringBody(postJSONParams.toString()));
				multipartEntity.addPart("file", filebodyVideo);

				Log.i("SignuppostJSONParams", "" + postJSONParams);
				Log.i("SignuppostJSONParams", "length : " + outputZipFile.length());
				httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
				httpUrlConnection.addRequestProperty(multipartEntity.getContentType().getName(),multipartEntity.getContentType().getValue());

				DataOutputStream dos = new DataOutputStream(httpUrlConnection.getOutputStream());
				multipartEntity.writeTo(dos);
				dos.flush();
				dos.close();
				// The archive is deleted as soon as the body is written, before the response is
				// read; if an exception occurs before this line, the archive stays on disk.
				outputZipFile.delete();
				httpUrlConnection.connect();

			}

			int con = httpUrlConnection.getResponseCode() ;

			if (con == 200) {
				return Utilities.readStream(httpUrlConnection
						.getInputStream());

			}

		} catch (Exception ex) {
			Log.d("AsyncRequestAPI","postWithFile"+ex.getMessage());

			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Expects {"connectionOpenResponse":{"authToken":...}}. A null input, other JSON or a missing
	 * key is caught, and the method returns null.
	 */
	private String splitSignUpAuthResponse(String input){
		String authToken = null;
		try{
			authToken = new JSONObject(input).getJSONObject("connectionOpenResponse").getString("authToken");
		}catch (Exception e){
			e.printStackTrace();
		}
		return authToken;
	}

	@Override
	public String doInBackground(String... params) {
		try {
			// Stored before any request is made so that onPostExecute and onCancelled can pass the
			// arguments back even when the request fails.
			apiType = params;
			String url = params[0];
			if (http_method == "POST")
				return post(url);
			else if (http_method == "GET")
				return get(url);
			else if (http_method == "POST_WITH_FILE")
				return postWithFile(url);
			else if (http_method == "POST_WITH_FILE_ZIP")
				return postWithFileWithZip(url);
			else if (http_method == "TRINITY")
				return postForTrinity(url);
		} catch (Exception e) {
			Log.e("AsyncRequestAPI", " doInBackground" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		// Reached when the method name matches none of the five cases; the caller then receives
		// null, like any failed request.
		return null;
	}

	/**
	 * Runs instead of onPostExecute after the task is cancelled, so the caller still gets a
	 * callback and the dialog is not left on screen.
	 */
	@Override
	protected void onCancelled(String s) {
		try {
			if ((pDialog != null) && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			caller.asyncResponse(s, apiType);
		} catch (Exception e) {
			Log.e("AsyncRequestAPI", "onCancelled" + e.getMessage());
		}
	}

	/**
	 * The callback sits in finally so that the caller is notified even if dismissing the dialog
	 * throws.
	 */
	@Override
	public void onPostExecute(String s) {
		try {
			if ((pDialog != null) && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		} catch (Exception e) {
			Log.e("AsyncRequestAPI", "onPostExecute" + e.getMessage());
			e.printStackTrace();
		} finally {
			caller.asyncResponse(s, apiType);
		}
	}

	/**
	 * Runs on the main thread before doInBackground. If the dialog cannot be shown with this
	 * context, the exception is logged and the request still proceeds.
	 */
	@Override
	public void onPreExecute() {
		try {
			Log.e("AsyncRequestAPI", " ProgressDialog Started");
			pDialog = new ProgressDialog(context);
			pDialog.setMessage(context.getResources().getString(R.string.please_wait));
			pDialog.show();
			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute or
			// onCancelled dismisses it.
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);

		} catch (Exception e) {
			Log.e("AsyncRequestAPI", "onPreExecute" + e.getMessage());
		}
	}

	@Override
	public void onProgressUpdate(Integer... progress) {
		// No use.
	}

	/**
	 * response is null for every failure path; apiType[0] is the URL the task was executed with.
	 */
	public static interface OnAsyncRequestComplete {
		void asyncResponse(String response, String... apiType);
	}

}
