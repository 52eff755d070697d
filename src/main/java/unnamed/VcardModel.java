package unnamed;

/**
 * A contact card read from a barcode (vCard "BEGIN:VCARD" or "MECARD:" text):
 * name, phone, email, url, organisation and address.
 */
public class VcardModel {

    private String name;
    private String phone;
    private String email;
    private String url;
    private String org;
    private String address;

    public VcardModel() {
    }

    /** reads a vCard or MECARD text; unknown fields are ignored */
    public static VcardModel parse(String text) {
        VcardModel model = new VcardModel();
        if (text == null) {
            return model;
        }
        if (text.startsWith("MECARD:")) {
            for (String part : text.substring(7).split(";")) {
                int colon = part.indexOf(':');
                if (colon > 0) {
                    model.set(part.substring(0, colon), part.substring(colon + 1));
                }
            }
        } else {
            for (String line : text.split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    String key = line.substring(0, colon);
                    int semi = key.indexOf(';');
                    if (semi > 0) {
                        key = key.substring(0, semi);
                    }
                    model.set(key, line.substring(colon + 1));
                }
            }
        }
        return model;
    }

    private void set(String key, String value) {
        String k = key.trim().toUpperCase();
        String v = value.trim();
        if (("N".equals(k) || "FN".equals(k)) && name == null) {
            name = v.replace(';', ' ').trim();
        } else if ("TEL".equals(k) && phone == null) {
            phone = v;
        } else if ("EMAIL".equals(k) && email == null) {
            email = v;
        } else if ("URL".equals(k) && url == null) {
            url = v;
        } else if ("ORG".equals(k) && org == null) {
            org = v;
        } else if (("ADR".equals(k)) && address == null) {
            address = v.replace(';', ' ').trim();
        }
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public String getOrg() {
        return org;
    }

    public String getAddress() {
        return address;
    }
}
