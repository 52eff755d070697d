/*
 * A name-plus-drawable descriptor that crosses process boundaries as a Parcelable. writeToParcel
 * writes name then iconRes, and the Parcel constructor must read them in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityType implements Parcelable {

    public String name;

    public int iconRes;

    public SecurityType(Parcel parcel) {
        name = parcel.readString();
        iconRes = parcel.readInt();
    }

    public SecurityType(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconRes);
    }

    /**
     * Instances are rebuilt from a Parcel through CarrierInfoCreator.
     */
    public static Parcelable.Creator<SecurityType> CREATOR = new CarrierInfoCreator();

    /**
     * Equal means same name and same drawable. hashCode uses only the name, which stays consistent
     * because equal objects share a name; a null name throws in both.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SecurityType)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        SecurityType rhs = (SecurityType)o;
        if (name.equals(rhs.name) && iconRes == rhs.iconRes) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
    
    public SecurityType copy() {
        return new SecurityType(name, iconRes);
    }
}
