// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.network;

public final class NetworkEvent {
    private NetworkEvent() {}

    public static class Context {
        /**
         * The stand-in has one thread, so the work runs at once.
         */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /**
         * Nothing in the stand-in resends an unhandled packet, so the flag is not kept.
         */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
