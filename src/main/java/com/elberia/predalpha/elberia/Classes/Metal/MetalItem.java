package com.elberia.predalpha.elberia.Classes.Metal;

/**
 * A named metal with its resistivity and wire shape, shown in lists by its name.
 */
public class MetalItem {

    public String Name;
    public double Resistivity;
    public MetalType Type;

    public MetalItem(String name, double res, String sType) {
        Name = name;
        Resistivity = res;
        // valueOf matches the constant names rond and ruban, not the codes "1" and "2", and throws
        // IllegalArgumentException for anything else.
        Type = MetalType.valueOf(sType);
    }

    @Override
    public String toString() {
        return Name;
    }
}
