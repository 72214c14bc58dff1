/*
 * Boots the mod through StandInLauncher and checks what it reports: the printed registration
 * lines, the creative tab's icon, title and item order, and the item models a data run writes. run
 * swaps System.out for a buffer while main runs, so registrations can be counted by line prefix.
 */
package com.galvevo.neonsentrykeeper;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.item.ItemGroupMod;
import com.galvevo.neonsentrykeeper.item.ModItems;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeonSentryKeeperTest {

    /**
     * System.out is restored in finally, so output after a failing main still reaches the console.
     * The buffer flushes automatically and is read only after main returns.
     */
    private static List<String> run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            StandInLauncher.main(args);
        } finally {
            System.setOut(out);
        }
        return bytes.toString().lines().toList();
    }

    private static long count(List<String> lines, String prefix) {
        return lines.stream().filter(l -> l.startsWith(prefix)).count();
    }

    @Test
    void theStartRegistersTheWholeMod() throws Exception {
        List<String> lines = run();
        // Each count is exact, so a duplicate registration fails just as a missing one does.
        assertEquals(1, count(lines, "minecraft:block neonsentrykeeper:capture_trap"));
        assertEquals(1, count(lines, "minecraft:block_entity_type neonsentrykeeper:capture_trap_be"));
        // Fourteen items, matching the fourteen tab entries checked below.
        assertEquals(14, count(lines, "minecraft:item neonsentrykeeper:"));
        assertEquals(3, count(lines, "minecraft:entity_type neonsentrykeeper:"));
        // Two of the three mod entity types carry max_health. This filter also counts any other
        // entity_type line that contains it.
        assertEquals(2, lines.stream().filter(l -> l.startsWith("minecraft:entity_type") && l.contains("max_health")).count());
        assertEquals(3, count(lines, "minecraft:menu neonsentrykeeper:"));
        assertEquals(6, count(lines, "minecraft:sound_event neonsentrykeeper:"));
        assertEquals(1, count(lines, "minecraft:creative_mode_tab neonsentrykeeper:neon_sentry"));
        assertEquals(8, count(lines, "message neonsentrykeeper:main"));
        // Compared as a whole list, so any extra capability line also fails.
        assertEquals(List.of("capability com.galvevo.neonsentrykeeper.capability.IPlayerSentryBonds"),
                lines.stream().filter(l -> l.startsWith("capability")).toList());
        assertEquals(3, count(lines, "screen neonsentrykeeper:"));
        assertEquals(3, count(lines, "entity renderer neonsentrykeeper:"));
        assertEquals(1, count(lines, "block entity renderer neonsentrykeeper:capture_trap_be"));
        assertEquals(1, lines.stream().filter(l -> l.startsWith("layer definition") && l.contains("neonsentrykeeper:linear_bolt")).count());
        assertEquals(1, count(lines, "block colour neonsentrykeeper:capture_trap"));
        assertEquals(1, count(lines, "item colour neonsentrykeeper:capture_trap"));
    }

    @Test
    void theCreativeTabShowsTheSpawnerAndListsTheFourteenEntriesInOrder() {
        StandInLauncher.boot();
        var tab = ItemGroupMod.NEON_SENTRY.get();
        assertSame(ModItems.SENTRY_SPAWNER.get(), tab.icon.get().m_41720_());
        assertEquals("Neon Sentry Keeper", tab.title.m_6111_());
        // Ids are reduced to their paths and compared in order, so a reordering fails as well.
        List<String> ids = tab.m_261235_().stream().map(ItemStack::m_41720_)
                .map(i -> net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(i).m_135815_()).toList();
        assertEquals(List.of("capture_system_changer", "capture_water_chip", "capture_monster_chip", "capture_global_chip",
                "capture_creature_chip", "capture_trap", "keeper_spawn_egg", "sentry_spawner", "kee_pad", "plasma_cell",
                "capture_creature_chip_charged", "capture_global_chip_charged", "capture_monster_chip_charged",
                "capture_water_chip_charged"), ids);
    }

    @Test
    void aDataRunWritesTheSpawnEggModels(@TempDir Path out) throws Exception {
        // The output goes to JUnit's temporary directory. Each model file must name
        // template_spawn_egg as its parent, and json is used as the failure message.
        run("data", out.toString());
        for (String egg : List.of("keeper_spawn_egg", "sentry_spawner")) {
            String json = Files.readString(out.resolve("assets/neonsentrykeeper/models/item/" + egg + ".json"));
            assertTrue(json.contains("\"parent\"") && json.contains("minecraft:item/template_spawn_egg"), json);
        }
    }
}
