package com.solreza.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StandInBootTest {
    @TempDir
    Path dir;

    @Test
    void bootLoadsTheModsConfigFromItsFile() throws Exception {
        TestGames.boot(this.dir, TestGames.weights("rare = 12.5", "divine = 1000.0"));
        assertEquals(12.5D, ModConfig.weightRare);
        assertEquals(1000.0D, ModConfig.weightDivine);
        assertEquals(0.0D, ModConfig.weightCommon);
    }
}
