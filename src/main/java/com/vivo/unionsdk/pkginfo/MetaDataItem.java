package com.vivo.unionsdk.pkginfo;

/** A meta-data entry of the manifest template: name and expected value. */
public class MetaDataItem extends ComponentBase {
    private final String value;

    public MetaDataItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
