// Stand-in for Minecraft 1.20.1: BlockBehaviour, the overridable block behaviour and its defaults.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    public static class Properties {
        public float hardness, resistance;
        public boolean requiresTool;

        public static Properties m_284310_() { return new Properties(); }
        /**
         * The map colour given here and the sound type on the next line are both thrown away,
         * while Minecraft stores them in the properties.
         */
        public Properties m_284180_(MapColor color) { return this; }
        public Properties m_60918_(SoundType sound) { return this; }
        public Properties m_60913_(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }
        public Properties m_60999_() {
            requiresTool = true;
            return this;
        }
    }

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.m_60734_() != newState.m_60734_()) level.removeBlockEntity(pos);
    }

    /** Tool speed / hardness / (30 when harvestable, else 100). */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Zero hardness gives 1 and any negative hardness gives 0 here. Minecraft gives 0 only for
        // -1, and its zero-hardness case divides by zero. Speed comes only from a held
        // pickaxe-capable tiered tool, with no enchantment, potion effect, water or off-ground
        // change as in Minecraft's player dig speed.
        if (properties.hardness <= 0) return properties.hardness == 0 ? 1 : 0;
        ItemStack held = player.m_21205_();
        float speed = held.canPerformAction(ToolActions.PICKAXE_DIG) && held.m_41720_() instanceof TieredItem tool
                ? tool.m_43314_().getSpeed() : 1;
        boolean harvest = ((Block) this).canHarvestBlock(state, level, pos, player);
        return speed / properties.hardness / (harvest ? 30 : 100);
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    /** The block's own item when data/<ns>/loot_tables/blocks/<path>.json is on the class path. */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        String table = "data/" + key.getNamespace() + "/loot_tables/blocks/" + key.getPath() + ".json";
        // The table's contents are never read, so the drop is always one of the block's own item.
        // Minecraft instead rolls the table's pools, conditions and functions.
        if (Thread.currentThread().getContextClassLoader().getResource(table) == null) return List.of();
        return List.of(new ItemStack(state.m_60734_()));
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83144_(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83144_(); }
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) { return Shapes.m_83144_(); }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
}
