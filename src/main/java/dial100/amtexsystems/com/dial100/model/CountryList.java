/*
 * Plain bean holding a country's name, ISO code, ISD code and flag drawable; the no-argument
 * constructor leaves every field null for the setters to fill.
 */
package dial100.amtexsystems.com.dial100.model;

import android.graphics.drawable.Drawable;

public class CountryList {

    private Drawable flag;
    private String name;
    private String ISOCode;
    private String ISDCode;

    public CountryList() {
        super();
    }

    /**
     * Takes its arguments as name, ISO code, ISD code and then flag, which is not the order the
     * fields are declared in.
     */
    public CountryList(String name, String ISOCode, String ISDCode, Drawable flag) {
        this.name = name;
        this.ISOCode = ISOCode;
        this.flag = flag;
        this.ISDCode = ISDCode;
    }

    public Drawable getFlag() {
        return flag;
    }

    public String getISDCode() {
        return ISDCode;
    }

    public String getISOCode() {
        return ISOCode;
    }

    public String getName() {
        return name;
    }

    public void setFlag(Drawable flag) {
        this.flag = flag;
    }

    public void setISDCode(String ISDCode) {
        this.ISDCode = ISDCode;
    }

    public void setISOCode(String ISOCode) {
        this.ISOCode = ISOCode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
