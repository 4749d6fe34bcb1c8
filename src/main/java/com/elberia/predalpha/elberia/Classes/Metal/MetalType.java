package com.elberia.predalpha.elberia.Classes.Metal;

/**
 * Two wire shapes, each printed as its numeric code string.
 */
public enum MetalType {
    rond("1"), ruban("2");

    private String code = "";

    MetalType(String code) {
        this.code = code;
    }

    /**
     * Since this returns the code, valueOf(toString()) does not give back the constant.
     */
    @Override
    public String toString() {
        return code;
    }
}
