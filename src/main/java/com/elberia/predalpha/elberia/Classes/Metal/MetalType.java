package com.elberia.predalpha.elberia.Classes.Metal;

public enum MetalType {
    rond("1"), ruban("2");

    private String name = "";

    MetalType(String name) {
        this.name = name;
    }

    /**
     * Returns the code "1" or "2", not the constant name that valueOf expects.
     */
    @Override
    public String toString() {
        return name;
    }
}
