package com.seldafen.haitao.tab.home.view;

/**
 * Card styles of the home feed and the view type each one is bound under; a provider's viewType
 * must equal the type the server sends in MHomeItemEntity.type.
 */
public enum AppStyleType {
    /**
     * Each type value must stay unique, since adapters pick the provider by this number alone.
     */
    A201(65201),
    A202(65202),
    B201(66201),
    G101(71101),
    G103(71103),
    G104(71104),
    G105(71105),
    G106(71106),
    G201(71201),
    G202(71202),
    G203(71203),
    G301(71301),
    G302(71302),
    S101(83101),
    S102(83102),
    S103(83103),
    S201(83201),
    S202(83202),
    S203(83203),
    T201(84201);

    private final int type;

    AppStyleType(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
