/*
 * Holds a player's saved progress: coins, medal counts, bonus times, four running timers and game
 * boards. addCoins and spendCoins adjust coins, spendCoins clamping at zero. Boards come two ways:
 * one shared board for a BlocksPuzzleScreen, and an indexed list for a PuzzleGameScreen that grows
 * whenever a lookup misses. advance adds each frame's time to progress, timer, duration and
 * elapsed.
 */
package game.scene;

import java.util.ArrayList;

import app.game.BlocksPuzzleScreen;

import puzzle.PuzzleGameScreen;

public class PlayerStats {

   public Integer platinumCount;
   public Integer goldCount;
   public Integer silverCount;
   public Integer bronzeCount;
   public boolean locked;
   public float progress;
   public float timer;

   /**
    * Not set in the constructor, so null until assigned; so are shieldBonus, powerBonus and
    * luckBonus, which totalSolved copies as they are.
    */
   public Float speedBonus;

   public boolean paused;
   public float elapsed;
   public float duration;
   public Float shieldBonus;
   public Float powerBonus;
   public Float luckBonus;
   public boolean visible;
   public boolean active;
   public Integer coins;
   public boolean dirty;
   public boolean finished;
   // The statistics screen reads the counts and best times per size under these names:
   // 3x3 bronze and speed, 4x4 silver and power, 5x5 gold and shield, 6x6 platinum and luck.
   // totalSolved, which that screen calls first, fills them.
   public Integer solved3x3;
   public Integer solved4x4;
   public Integer solved5x5;
   public Integer solved6x6;
   public Float bestTime3x3;
   public Float bestTime4x4;
   public Float bestTime5x5;
   public Float bestTime6x6;
   /**
    * Package-private and created on first request by getOrCreateSingleSlot.
    */
   Board linkedSlot;
   public ArrayList<Board> slots;
   public PlayerStats() {
      paused = false;
      progress = 0;
      timer = 30;
      duration = 121;
      coins = 1000;
      elapsed = 0;

      bronzeCount = 0;
      silverCount = 0;
      goldCount = 0;
      platinumCount = 0;

      locked = false;
      visible = false;
      active = false;
      dirty = false;

      finished = false;

      paused = false;
      linkedSlot = null;
      slots = new ArrayList<>();
   }

   public void addCoins(int amount) {
      // coins must be non-null; int arithmetic has no cap, so a sum past Integer.MAX_VALUE wraps
      // negative.
      coins += amount;
   }

   public Board getOrCreateSingleSlot(BaseScene scene) {
      if (scene instanceof BlocksPuzzleScreen) {
         if (linkedSlot != null) {
            return linkedSlot;
         }
         linkedSlot = new Board();
         return linkedSlot;
      }
      return null;
   }

   public Board getOrCreateSlot(BaseScene scene, Integer slotIndex) {
      Board slot = null;
      if (scene instanceof PuzzleGameScreen) {
         // A null index or an empty list creates and appends a new board, as does an index out of
         // range, caught from get. A valid index returns its stored board without appending. With
         // two boards, index 5 appends a third at index 2, not 5.
         if (slotIndex == null || slots.size() == 0) {
            slot = new Board();
         } else {
            try {
               return slots.get(slotIndex);
            } catch (Exception e) {
               slot = new Board();
            }
         }
         slots.add(slot);
      }
      return slot;
   }

   public void setPaused(boolean state) {
      paused = state;
   }

   public void spendCoins(int amount) {
      coins -= amount;
      // Clamps at zero: with 3 coins, spending 5 leaves 0.
      if (coins < 0) {
         coins = 0;
      }
   }

   public int getTotalCount() {
      int total = 0;
      // Null counts are skipped; the catch returns whatever was summed before any failure.
      try {
         if (bronzeCount != null) {
            total += bronzeCount;
         }
         if (silverCount != null) {
            total += silverCount;
         }
         if (goldCount != null) {
            total += goldCount;
         }
         if (platinumCount != null) {
            total += platinumCount;
         }
         return total;
      } catch (Exception ignored) {
         return total;
      }
   }

   public void advance(float deltaSeconds) {
      progress += deltaSeconds;
      timer += deltaSeconds;
      duration += deltaSeconds;
      elapsed += deltaSeconds;
   }
   /** The number of puzzles solved, as getTotalCount; also fills the per-size names above. */
   public int totalSolved() {
      solved3x3 = bronzeCount;
      solved4x4 = silverCount;
      solved5x5 = goldCount;
      solved6x6 = platinumCount;
      bestTime3x3 = speedBonus;
      bestTime4x4 = powerBonus;
      bestTime5x5 = shieldBonus;
      bestTime6x6 = luckBonus;
      return getTotalCount();
   }
}
