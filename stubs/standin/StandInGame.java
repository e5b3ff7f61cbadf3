// Stand-in for the game: boots the mod as Forge 47 does and plays Minecraft 1.20.1's part from a console (not the real game).
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class StandInGame {
    private static final String HELP = "lines: /<command> | complete <partial command> | spawn <iron_golem|zombie|villager> <x> <y> <z>"
            + " | tick [n] | info <id> | hit <attacker> <target> | name <id> <text>"
            + " | use <id> <empty|bucket|water_bucket|lead|iron_ingot> | reload | close";
    private static final Map<String, EntityType<?>> SPAWNABLE = Map.of(
            "iron_golem", EntityType.IRON_GOLEM, "zombie", EntityType.ZOMBIE, "villager", EntityType.VILLAGER);
    private static final Map<String, ItemStack> HELD = Map.of("empty", ItemStack.EMPTY,
            "bucket", new ItemStack(Items.BUCKET), "water_bucket", new ItemStack(Items.WATER_BUCKET),
            "lead", new ItemStack(Items.LEAD), "iron_ingot", new ItemStack(Items.IRON_INGOT));

    private final Path configDir;
    private final PrintStream console;
    private final StringBuilder printed = new StringBuilder();
    private ServerLevel level;
    private ServerPlayer player;
    private Minecraft client;
    private CommandDispatcher<CommandSourceStack> commands;

    public StandInGame(Path configDir, PrintStream console) {
        this.configDir = configDir;
        this.console = console;
    }

    public static void main(String[] args) throws Exception {
        StandInGame game = new StandInGame(Path.of(args.length > 0 ? args[0] : "config"), System.out);
        game.boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.run(line);
        }
    }

    public void boot() throws Exception {
        MinecraftForge.EVENT_BUS = new EventBus();
        URL modsToml = StandInGame.class.getClassLoader().getResource("META-INF/mods.toml");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        String modId = mods.get(0).get("modId");
        ModLoadingContext context = ModLoadingContext.begin(modId);

        Path classesRoot = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(classesRoot)) {
            classes = files.map(classesRoot::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.'))
                    .map(StandInGame::load).toList();
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS)
                        .register(type);
            }
        }
        // Only this event and the config loading events are posted on the mod bus here; Forge also
        // posts setup events such as FMLCommonSetupEvent.
        context.getModEventBus().post(new RegisterCapabilitiesEvent());
        // Every config, whatever its type, is read here from one folder at boot, whereas Forge
        // reads server configs from each world's folder when a server starts.
        for (ModConfig config : context.getConfigs()) {
            Path file = this.configDir.resolve(config.getFileName());
            // A missing file gives an empty config, and nothing is written, whereas Forge creates
            // the file from the spec's defaults.
            config.getSpec().setConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
            context.getModEventBus().post(new ModConfigEvent.Loading(config));
        }

        this.level = new ServerLevel();
        this.commands = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(this.commands));
        this.client = new Minecraft();
        this.client.level = new ClientLevel();
        this.client.player = new Player(EntityType.PLAYER, this.client.level);
        this.player = new ServerPlayer(this.level, this.client.level, text -> print("[chat] " + text));
        this.player.setPos(0.0D, 64.0D, 0.0D);
        this.level.addPlayer(this.player);
        print("Loaded mod " + modId + "; a player (operator) joined at 0 64 0. " + HELP);
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, StandInGame.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public ServerLevel level() {
        return this.level;
    }

    public ServerPlayer player() {
        return this.player;
    }

    public CommandDispatcher<CommandSourceStack> commands() {
        return this.commands;
    }

    /**
     * Runs one console line; gives back what it printed.
     */
    public String run(String line) {
        this.printed.setLength(0);
        String[] words = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                this.commands.execute(line.substring(1), new CommandSourceStack(this.player, 4));
            } else if (line.startsWith("complete ")) {
                String partial = line.substring(9).replaceFirst("^/", "");
                print(String.join(" ", this.commands.getCompletionSuggestions(partial, new CommandSourceStack(this.player, 4))));
            } else if (words[0].equals("spawn") && words.length == 5 && SPAWNABLE.containsKey(words[1])) {
                Entity entity = SPAWNABLE.get(words[1]).create(this.level);
                entity.moveTo(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0.0F, 0.0F);
                print(this.level.addFreshEntity(entity) ? "spawned " + words[1] + " " + entity.getId() : "spawn canceled");
            } else if (words[0].equals("tick")) {
                tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            } else if (words[0].equals("info") && words.length == 2) {
                print(info(entity(words[1])));
            } else if (words[0].equals("hit") && words.length == 3) {
                LivingEntity attacker = (LivingEntity) entity(words[1]);
                LivingEntity target = (LivingEntity) entity(words[2]);
                if (attacker.getAttribute(Attributes.ATTACK_DAMAGE) == null) {
                    print(attacker.getType() + " cannot attack");
                } else {
                    boolean hurt = target.hurt(new DamageSource(attacker, attacker), (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE));
                    print((hurt ? "hurt" : "not hurt") + ": health " + target.getHealth() + (target.isRemoved() ? ", died" : ""));
                }
            } else if (words[0].equals("name") && words.length > 2) {
                entity(words[1]).setCustomName(Component.literal(line.trim().split(" +", 3)[2]));
            } else if (words[0].equals("use") && words.length == 3 && HELD.containsKey(words[2])) {
                use(entity(words[1]), HELD.get(words[2]));
            } else if (line.trim().equals("reload")) {
                reload();
            } else if (line.trim().equals("close")) {
                this.client.setScreen(null);
            } else {
                print(HELP);
            }
        } catch (CommandSyntaxException e) {
            print("[chat] " + e.getMessage());
        } catch (NumberFormatException | ClassCastException e) {
            print(HELP);
        } catch (UnknownEntity e) {
            print("no entity " + e.getMessage());
        }
        if (this.client.screen != null) {
            GuiGraphics graphics = new GuiGraphics();
            this.client.screen.render(graphics, 0, 0, 0.0F);
            graphics.getDrawn().forEach(text -> print(String.format("  [screen] %s #%06X", text.text(), text.color())));
        }
        return this.printed.toString();
    }

    private void print(String text) {
        this.printed.append(text).append('\n');
        this.console.println(text);
    }

    private static final class UnknownEntity extends RuntimeException {
        UnknownEntity(String id) {
            super(id);
        }
    }

    private Entity entity(String id) {
        Entity entity = this.level.getEntity(Integer.parseInt(id));
        if (entity == null) {
            throw new UnknownEntity(id);
        }
        return entity;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        Map<String, Long> particles = new TreeMap<>(this.client.level.particles.stream()
                .collect(Collectors.groupingBy(type -> type.name(), Collectors.counting())));
        this.client.level.particles.clear();
        print("ticked " + ticks + "; particles " + particles);
    }

    private String info(Entity entity) {
        StringBuilder text = new StringBuilder("#" + entity.getId() + " " + entity.getType() + " at " + entity.position());
        if (entity instanceof LivingEntity living) {
            text.append(String.format("%n  health %.2f / %.2f, absorption %.2f, attack damage %s, movement speed %.4f, armor %.2f, follow range %.2f",
                    living.getHealth(), living.getMaxHealth(), living.getAbsorptionAmount(),
                    living.getAttribute(Attributes.ATTACK_DAMAGE) == null ? "-" : String.format("%.2f", living.getAttributeValue(Attributes.ATTACK_DAMAGE)),
                    living.getAttributeValue(Attributes.MOVEMENT_SPEED), living.getAttributeValue(Attributes.ARMOR),
                    living.getAttributeValue(Attributes.FOLLOW_RANGE)));
            text.append("\n  effects ").append(living.getActiveEffects());
        }
        text.append(", fire ticks ").append(entity.getRemainingFireTicks()).append(", movement ").append(entity.getDeltaMovement());
        if (entity.hasCustomName()) {
            var color = entity.getCustomName().getStyle().getColor();
            text.append("\n  name ").append(entity.getCustomName().getString()).append(" (").append(color == null ? "no colour" : color.serialize()).append(')');
        }
        return text.append("\n  capabilities ").append(entity.save().getCompound("ForgeCaps")).toString();
    }

    /**
     * The player right-clicks with the item in the main hand, then with the empty off hand, as the
     * game tries both.
     */
    private void use(Entity target, ItemStack held) {
        this.player.setItemInHand(InteractionHand.MAIN_HAND, held);
        for (InteractionHand hand : InteractionHand.values()) {
            // Posted once for each hand, with the server player only; in the game the event also
            // fires on the client side with the client's player.
            if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this.player, hand, target))) {
                print(hand + ": the game's own interaction went ahead");
            }
        }
    }

    /**
     * As when a chunk unloads and loads again: each entity is saved, removed and made anew, with a
     * new id, from what was saved.
     */
    private void reload() {
        for (Entity entity : this.level.getEntities()) {
            CompoundTag saved = entity.save();
            entity.discard();
            Entity loaded = entity.getType().create(this.level);
            loaded.load(saved);
            this.level.addFreshEntity(loaded);
            print("reloaded " + entity.getId() + " as " + loaded.getId());
        }
    }
}
