package com.vivo.unionsdk.pkginfo;

/** A named manifest component (receiver, provider, service or meta-data). */
public class ComponentBase {
    private final String name;

    public ComponentBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
