// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    public boolean isRegistered() {
        return this.registered;
    }
}
