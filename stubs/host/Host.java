// Stand-in for the game client with its integrated server and Forge's loader: loads the mod, then runs player actions.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Host {
    private static final List<Registry<?>> REGISTRIES = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
            ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, Registries.f_279569_, ForgeRegistries.SOUND_EVENTS);

    private final Path gameDir;
    private final List<String> log = new ArrayList<>();
    private final Consumer<String> out;
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final IEventBus modBus = new IEventBus(), forgeBus = new IEventBus();
    private ModLoadingContext loading;
    private String modId;
    public final MinecraftServer server;
    public final ServerLevel level;
    public int lastResult;

    public Host(Path gameDir, boolean echo) throws Exception {
        this.gameDir = gameDir;
        this.out = line -> {
            log.add(line);
            if (echo) System.out.println(line);
        };
        server = new MinecraftServer(out);
        level = server.level;
        loadMod();
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(Path.of("."), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.run(line);
    }

    /** Runs each action line and returns what was printed meanwhile. */
    public String run(String... lines) {
        int start = log.size();
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            out.accept("> " + line);
            try {
                act(line.trim().split("\\s+"), line.trim());
            } catch (RuntimeException e) {
                out.accept("error: " + e);
            }
        }
        return String.join("\n", log.subList(start, log.size()));
    }

    public ServerPlayer player(String name) {
        ServerPlayer p = players.get(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    // ---------------- Loading, as Forge does ----------------

    private void loadMod() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        Config meta = parse(new InputStreamReader(toml.openStream(), UTF_8));
        List<Config> mods = meta.get("mods");
        modId = mods.get(0).get("modId");
        List<Class<?>> classes = new ArrayList<>();
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        readLang(loader);
        registerVanilla();
        FMLJavaModLoadingContext.begin(modBus);
        loading = ModLoadingContext.begin();
        modClass.getConstructor().newInstance();
        for (Registry<?> registry : REGISTRIES) modBus.post(new RegisterEvent(registry));
        String pkg = modClass.getPackageName() + ".";
        // Forge attaches subscriber classes before the registry events, and only those whose modid
        // and Dist match. Here they are picked by package after the RegisterEvents, so a static
        // subscriber never sees RegisterEvent, and client-only classes are always attached.
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && c.getName().startsWith(pkg)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(c);
            }
        }
        loadConfig();
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        setup.queued.forEach(Runnable::run);
        forgeBus.post(new RegisterCommandsEvent(server.dispatcher));
        out.accept("loaded mod " + modId + " (" + modClass.getName() + ")");
    }

    /** Reads config/<modid>-common.toml into the registered spec; without the file, the defaults. */
    public void loadConfig() throws Exception {
        for (var config : loading.configs.entrySet()) {
            Path file = gameDir.resolve("config").resolve(modId + "-" + config.getKey().name().toLowerCase() + ".toml");
            // When the file is missing, Forge also writes one with the defaults; this only loads
            // them.
            config.getValue().load(Files.exists(file) ? parse(Files.newBufferedReader(file, UTF_8)) : null);
        }
    }

    private static Config parse(Reader reader) throws Exception {
        try (reader) {
            return new TomlParser().parse(reader);
        }
    }

    private void readLang(ClassLoader loader) throws Exception {
        Component.LANG.clear();
        URL lang = loader.getResource("assets/" + modId + "/lang/en_us.json");
        if (lang == null) return;
        String json = new String(lang.openStream().readAllBytes(), UTF_8);
        Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        while (m.find()) Component.LANG.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
    }

    private void registerVanilla() {
        // Only the vanilla entries below exist, so give or setblock with any other vanilla id
        // throws.
        REGISTRIES.forEach(Registry::clear);
        ForgeRegistries.BLOCKS.register(ResourceLocation.parse("air"), Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register(ResourceLocation.parse("stone"), Blocks.STONE);
        ForgeRegistries.ITEMS.register(ResourceLocation.parse("stone"), new BlockItem(Blocks.STONE, new Item.Properties()));
        for (Tiers tier : Tiers.values()) {
            String name = (tier == Tiers.WOOD ? "wooden" : tier.name().toLowerCase()) + "_pickaxe";
            ForgeRegistries.ITEMS.register(ResourceLocation.parse(name),
                    new TieredItem(tier, ToolActions.PICKAXE_DIG, new Item.Properties().m_41487_(1)));
        }
        ForgeRegistries.ITEMS.register(ResourceLocation.parse("diamond_sword"),
                new TieredItem(Tiers.DIAMOND, null, new Item.Properties().m_41487_(1)));
        ForgeRegistries.ITEMS.register(ResourceLocation.parse("diamond"), new Item(new Item.Properties()));
        ForgeRegistries.ITEMS.register(ResourceLocation.parse("stick"), new Item(new Item.Properties()));
        // Vanilla names come from the id with only the first letter capitalized, so
        // netherite_pickaxe shows as "Netherite pickaxe" where the game says "Netherite Pickaxe".
        ForgeRegistries.ITEMS.entries().keySet().forEach(id -> Component.LANG.put("item.minecraft." + id.getPath(),
                (id.getPath().substring(0, 1).toUpperCase() + id.getPath().substring(1)).replace('_', ' ')));
        Component.LANG.put("block.minecraft.stone", "Stone");
    }

    // ---------------- Player actions ----------------

    private void act(String[] a, String line) {
        switch (a[0]) {
            case "join" -> {
                GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + a[1]).getBytes(UTF_8)), a[1]);
                ServerPlayer p = new ServerPlayer(level, profile, a.length > 2 && a[2].equals("creative"));
                p.x = 0.5;
                p.y = 64;
                p.z = 0.5;
                players.put(a[1], p);
                server.m_129927_().add(profile);
                server.m_6846_().players.put(profile.getId(), p);
                out.accept(a[1] + " joined in " + (p.m_7500_() ? "creative" : "survival"));
            }
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.get(ResourceLocation.parse(a[2]));
                if (item == null) throw new IllegalArgumentException("no item " + a[2]);
                ItemStack stack = new ItemStack(item, a.length > 3 ? Integer.parseInt(a[3]) : 1);
                out.accept(a[1] + " receives " + stack);
                if (!player(a[1]).m_150109_().m_36054_(stack)) player(a[1]).m_36176_(stack, false);
            }
            case "select" -> player(a[1]).selected = Integer.parseInt(a[2]);
            case "tp" -> {
                ServerPlayer p = player(a[1]);
                p.x = Double.parseDouble(a[2]);
                p.y = Double.parseDouble(a[3]);
                p.z = Double.parseDouble(a[4]);
            }
            case "look" -> player(a[1]).lookingAt = a[2].equals("nothing") ? null : pos(a, 2);
            case "place" -> place(player(a[1]), pos(a, 2), Direction.valueOf(a[5].toUpperCase()));
            case "use" -> {
                BlockPos pos = pos(a, 2);
                BlockState state = level.m_8055_(pos);
                state.m_60734_().m_6227_(state, level, pos, player(a[1]), InteractionHand.MAIN_HAND, new BlockHitResult(pos));
            }
            case "break" -> breakBlock(player(a[1]), pos(a, 2));
            case "hand" -> {
                ServerPlayer from = player(a[1]), to = player(a[2]);
                ItemStack held = from.m_21205_();
                from.setMainHandItem(ItemStack.f_41583_);
                out.accept(a[1] + " hands " + held + " to " + a[2]);
                if (!to.m_150109_().m_36054_(held)) to.m_36176_(held, false);
            }
            case "command" -> {
                String command = line.substring(line.indexOf('/') + 1);
                CommandSourceStack source = new CommandSourceStack(a[1].equals("console") ? null : player(a[1]), out);
                try {
                    lastResult = server.dispatcher.execute(command, source);
                } catch (CommandSyntaxException e) {
                    lastResult = 0;
                    out.accept("[" + a[1] + " error] " + e.getMessage());
                }
            }
            case "shift" -> shiftClick(player(a[1]), Integer.parseInt(a[2]));
            case "close" -> player(a[1]).closeMenu();
            case "inv" -> inventory(player(a[1]));
            case "setblock" -> {
                Block block = ForgeRegistries.BLOCKS.get(ResourceLocation.parse(a[4]));
                if (block == null) throw new IllegalArgumentException("no block " + a[4]);
                level.m_7731_(pos(a, 1), block.m_49966_(), 3);
            }
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(a[1]); i++) tick();
            }
            case "tabs" -> Registries.f_279569_.entries().forEach((id, tab) -> out.accept("tab " + id + " \""
                    + tab.getTitle().getString() + "\": " + tab.getDisplayItems().stream().map(ItemStack::getHoverName).toList()));
            default -> throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private void place(ServerPlayer p, BlockPos pos, Direction facing) {
        ItemStack held = p.m_21205_();
        if (!(held.m_41720_() instanceof BlockItem item)) {
            out.accept(p.getName() + " holds no block");
            return;
        }
        BlockPlaceContext ctx = new BlockPlaceContext(level, pos, facing);
        BlockState state = level.m_8055_(pos).m_60629_(ctx) ? item.getBlock().m_5573_(ctx) : null;
        if (state == null || !level.m_7731_(pos, state, 11)) {
            out.accept(p.getName() + " cannot place " + held.getHoverName() + " at " + pos);
            return;
        }
        item.getBlock().m_6402_(level, pos, state, p, held);
        if (!p.m_7500_()) held.shrink(1);
        out.accept(p.getName() + " places " + state + " at " + pos);
    }

    private void breakBlock(ServerPlayer p, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.isAir()) return;
        Block block = state.m_60734_();
        if (!p.m_7500_()) {
            float progress = block.m_5880_(state, p, level, pos);
            if (progress <= 0) {
                out.accept(p.getName() + " cannot break " + state.blockId());
                return;
            }
            // The tick count is only reported. The block breaks at once instead of after that many
            // ticks of mining, and the tool takes no damage.
            out.accept(p.getName() + " breaks " + state.blockId() + " in " + (int) Math.ceil(1 / progress) + " ticks");
        }
        block.m_5707_(level, pos, state, p);
        boolean changed = level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        if (changed && !p.m_7500_() && block.canHarvestBlock(state, level, pos, p)) level.dropLoot(state, pos);
    }

    private void shiftClick(ServerPlayer p, int index) {
        AbstractContainerMenu menu = p.f_36096_;
        if (menu == null) {
            out.accept(p.getName() + " has no menu open");
            return;
        }
        String before = menu.f_38839_.get(index).m_7993_().toString();
        ItemStack moved;
        do {
            moved = menu.m_7648_(p, index);
        } while (!moved.m_41619_() && menu.f_38839_.get(index).m_7993_().m_41720_() == moved.m_41720_());
        out.accept(p.getName() + " shift-clicks slot " + index + " (" + before + ")");
    }

    private void inventory(ServerPlayer p) {
        List<ItemStack> slots = new ArrayList<>(p.m_150109_().f_35974_);
        slots.addAll(p.m_150109_().f_35976_);
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i);
            if (stack.m_41619_()) continue;
            out.accept(p.getName() + (i < 36 ? " slot " + i : " offhand") + ": " + stack);
            List<Component> tooltip = new ArrayList<>();
            stack.m_41720_().m_7373_(stack, level, tooltip, TooltipFlag.NORMAL);
            tooltip.forEach(c -> out.accept("    " + c.getString()));
        }
    }

    /** One game tick; then each open menu that is no longer valid closes. */
    public void tick() {
        level.tick();
        for (ServerPlayer p : players.values()) {
            if (p.f_36096_ != null && !p.f_36096_.m_6875_(p)) {
                out.accept("[" + p.getName() + " screen] closed");
                p.closeMenu();
            }
        }
    }
}
