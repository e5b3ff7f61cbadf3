// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
