// Stand-in for Forge 47: FMLClientSetupEvent, with the work mods queue for after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FMLClientSetupEvent {
    public final List<Runnable> queued = new ArrayList<>();

    /**
     * Returns nothing here; Forge's gives a CompletableFuture.
     */
    public void enqueueWork(Runnable work) { queued.add(work); }
}
