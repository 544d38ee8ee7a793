/*
 * Feeds an ExpandableListView where each group row shows a district's city name and that group's
 * single child row shows up to three phone numbers. Both rows read the same DistrictListModel
 * entry, so the list passed to the constructor decides both the headers and the numbers. Tapping a
 * shown number passes its text to callAction, which places a phone call.
 */
package dial100.amtexsystems.com.dial100.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.core.Utilities;
import dial100.amtexsystems.com.dial100.model.EmergencyDistrictModel.DistrictListModel;

import java.util.List;

public class Districtadapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * One entry per group, where the index is the group position; the same entry also supplies
     * that group's only child.
     */
    private List<DistrictListModel> listDataValues; // header titles

    public Districtadapter(Context context, List<DistrictListModel> listDatas) {
        this._context = context;
        this.listDataValues = listDatas;
    }

    /**
     * Call Action
     */

    final void callAction(String number) {
        // ACTION_CALL places the call directly rather than opening the dialer, and the number text
        // is appended to the tel: URI as it stands.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // NEW_TASK lets the call start even when the stored context is not an Activity.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        _context.startActivity(callIntent);
    }

    @Override
    public DistrictListModel getChild(int groupPosition, int childPosititon) {
        // childPosition is ignored because each group has exactly one child (see
        // getChildrenCount), and that child is the group's own model.
        return this.listDataValues.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final DistrictListModel district = getChild(groupPosition, childPosition);

        // A layout is inflated only when no recycled row is offered; a recycled row still carries
        // the previous district's card visibility and text.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.districtnumber_layout, null);
        }


        CardView landline_layout = convertView.findViewById(R.id.district_number1_layout);
        CardView landline_layout2 = convertView.findViewById(R.id.district_number2_layout);
        CardView mobile_layout = convertView.findViewById(R.id.district_number3_layout);

        // All three cards are reset to visible because a recycled row may have had some hidden for
        // an earlier district; the checks below then hide only the empty numbers.
        landline_layout.setVisibility(View.VISIBLE);
        landline_layout2.setVisibility(View.VISIBLE);
        mobile_layout.setVisibility(View.VISIBLE);

        final TextView landline1 = convertView.findViewById(R.id.district_number1);
        final TextView landline2 = convertView.findViewById(R.id.district_number2);
        final TextView mobile = convertView.findViewById(R.id.district_number3);

        Utilities.setTextViewFont(landline1, "fonts/Gotham-Medium.otf", _context);
        Utilities.setTextViewFont(landline2, "fonts/Gotham-Medium.otf", _context);
        Utilities.setTextViewFont(mobile, "fonts/Gotham-Medium.otf", _context);

        // A number equal to the empty string hides its card, so no tappable entry shows for it;
        // the text view may keep older text, but it cannot be reached.
        if (!"".equals(district.getLandline1())) {
            landline1.setText(district.getLandline1());
        } else {
            landline_layout.setVisibility(View.GONE);
        }

        if (!"".equals(district.getLandline2())) {
            landline2.setText(district.getLandline2());
        } else {
            landline_layout2.setVisibility(View.GONE);
        }
        if (!"".equals(district.getMobile())) {
            mobile.setText(district.getMobile());
        } else {
            mobile_layout.setVisibility(View.GONE);
        }

        // Each listener reads the text view when it is tapped, so it dials whatever number that
        // field shows at that moment.
        landline1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAction(landline1.getText().toString());
            }
        });

        landline2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAction(landline2.getText().toString());
            }
        });

        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAction(mobile.getText().toString());
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, holding all three numbers for the district.
        return 1;
    }

    @Override
    public DistrictListModel getGroup(int groupPosition) {
        return this.listDataValues.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataValues.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        DistrictListModel district = getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.districtname_layout, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.district_name);

        Utilities.setTextViewFont(lblListHeader, "fonts/Gotham-Medium.otf", _context);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(district.getCity());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are list positions, and those positions change whenever the activity swaps in a
        // filtered list, so the ids are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
