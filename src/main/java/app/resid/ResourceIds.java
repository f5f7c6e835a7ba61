/*
 * Holds only public static final data, with no methods and no instance state. The arr_styleable_N
 * fields are int arrays of resource ids, and the res_styleable_N_k fields are int constants whose
 * value is k. For every constant shown, k is below the length of arr_styleable_N, so
 * arr_styleable_N[res_styleable_N_k] reads one id: res_styleable_19_3 is 3 and reads 0x7f03005e.
 * The res constants are compile-time constants, so callers compile the number in and must be
 * rebuilt if it changes. The arrays are built when the class is initialized, and reading a res
 * constant alone does not trigger that initialization.
 */
package app.resid;

// Attribute id arrays for styled components, and the position of each attribute within its array.
public final class ResourceIds {

   /**
    * Indexes arr_styleable_13, which holds exactly three ids, so positions 0, 1 and 2 name every
    * slot. arr_styleable_13[res_styleable_13_2] reads 0x7f030298, the last element.
    */
   public static final int res_styleable_13_0 = 0x00000000;
   public static final int res_styleable_13_1 = 0x00000001;
   public static final int res_styleable_13_2 = 0x00000002;
   /**
    * Twelve constants, 0 through 11, cover all twelve elements of arr_styleable_19 in order. Each
    * value is a raw index. If an id were inserted at position k of that array, every constant from
    * k upward would read the element that now sits there, one slot before the one it read before,
    * unless it were renumbered to match.
    */
   public static final int res_styleable_19_0 = 0x00000000;
   public static final int res_styleable_19_1 = 0x00000001;
   public static final int res_styleable_19_2 = 0x00000002;
   public static final int res_styleable_19_3 = 0x00000003;
   public static final int res_styleable_19_4 = 0x00000004;
   public static final int res_styleable_19_5 = 0x00000005;
   public static final int res_styleable_19_6 = 0x00000006;
   public static final int res_styleable_19_7 = 0x00000007;
   public static final int res_styleable_19_8 = 0x00000008;
   public static final int res_styleable_19_9 = 0x00000009;
   /**
    * Each value is an eight-digit hex literal equal to the decimal suffix: 0x0000000a is 10. This
    * constant therefore reads position 10 of arr_styleable_19, which is 0x7f03049c.
    */
   public static final int res_styleable_19_10 = 0x0000000a;
   public static final int res_styleable_19_11 = 0x0000000b;
   /**
    * Positions 0 through 17 of arr_styleable_23. That array holds nineteen ids, so its last slot,
    * position 18 with 0x7f030399, has no named constant in this class.
    */
   public static final int res_styleable_23_0 = 0x00000000;
   public static final int res_styleable_23_1 = 0x00000001;
   public static final int res_styleable_23_2 = 0x00000002;
   public static final int res_styleable_23_3 = 0x00000003;
   public static final int res_styleable_23_4 = 0x00000004;
   public static final int res_styleable_23_5 = 0x00000005;
   public static final int res_styleable_23_6 = 0x00000006;
   public static final int res_styleable_23_7 = 0x00000007;
   public static final int res_styleable_23_8 = 0x00000008;
   public static final int res_styleable_23_9 = 0x00000009;
   public static final int res_styleable_23_10 = 0x0000000a;
   public static final int res_styleable_23_11 = 0x0000000b;
   public static final int res_styleable_23_12 = 0x0000000c;
   public static final int res_styleable_23_13 = 0x0000000d;
   public static final int res_styleable_23_14 = 0x0000000e;
   public static final int res_styleable_23_15 = 0x0000000f;
   /**
    * 0x00000010 is 16 in decimal, matching the suffix. Position 16 of arr_styleable_23 holds
    * 0x7f030347.
    */
   public static final int res_styleable_23_16 = 0x00000010;
   public static final int res_styleable_23_17 = 0x00000011;
   /**
    * The only constant for arr_styleable_25, which holds thirteen ids. Value 3 reads 0x7f030095:
    * positions 0 and 1 hold 0x0101013f and 0x01010140, and position 2 holds 0x7f030094.
    */
   public static final int res_styleable_25_3 = 0x00000003;
   /**
    * Positions into the 42-element arr_styleable_26, running from 0 to 41. Indexing stays in
    * bounds because the largest value, 0x29 or 41, equals the array length minus one.
    */
   public static final int res_styleable_26_0 = 0x00000000;
   public static final int res_styleable_26_1 = 0x00000001;
   public static final int res_styleable_26_2 = 0x00000002;
   public static final int res_styleable_26_3 = 0x00000003;
   public static final int res_styleable_26_4 = 0x00000004;
   public static final int res_styleable_26_5 = 0x00000005;
   public static final int res_styleable_26_6 = 0x00000006;
   public static final int res_styleable_26_7 = 0x00000007;
   public static final int res_styleable_26_8 = 0x00000008;
   public static final int res_styleable_26_9 = 0x00000009;
   public static final int res_styleable_26_10 = 0x0000000a;
   public static final int res_styleable_26_11 = 0x0000000b;
   public static final int res_styleable_26_12 = 0x0000000c;
   public static final int res_styleable_26_13 = 0x0000000d;
   public static final int res_styleable_26_14 = 0x0000000e;
   public static final int res_styleable_26_15 = 0x0000000f;
   public static final int res_styleable_26_16 = 0x00000010;
   public static final int res_styleable_26_17 = 0x00000011;
   public static final int res_styleable_26_18 = 0x00000012;
   public static final int res_styleable_26_19 = 0x00000013;
   public static final int res_styleable_26_20 = 0x00000014;
   public static final int res_styleable_26_21 = 0x00000015;
   public static final int res_styleable_26_22 = 0x00000016;
   public static final int res_styleable_26_23 = 0x00000017;
   public static final int res_styleable_26_24 = 0x00000018;
   public static final int res_styleable_26_25 = 0x00000019;
   public static final int res_styleable_26_26 = 0x0000001a;
   public static final int res_styleable_26_27 = 0x0000001b;
   public static final int res_styleable_26_28 = 0x0000001c;
   public static final int res_styleable_26_29 = 0x0000001d;
   public static final int res_styleable_26_30 = 0x0000001e;
   public static final int res_styleable_26_31 = 0x0000001f;
   public static final int res_styleable_26_32 = 0x00000020;
   public static final int res_styleable_26_33 = 0x00000021;
   public static final int res_styleable_26_34 = 0x00000022;
   public static final int res_styleable_26_35 = 0x00000023;
   public static final int res_styleable_26_36 = 0x00000024;
   public static final int res_styleable_26_37 = 0x00000025;
   /**
    * The run jumps from 37 to 39. Position 38, which holds 0x7f030399, has no named constant here.
    * This constant still reads 0x7f0303a3, because each value is the raw array position and not a
    * count of the named slots.
    */
   public static final int res_styleable_26_39 = 0x00000027;
   public static final int res_styleable_26_40 = 0x00000028;
   public static final int res_styleable_26_41 = 0x00000029;
   /**
    * Seven constants, 0 through 6, cover every element of arr_styleable_27. res_styleable_27_4
    * reads 0x7f030393, the same id that res_styleable_70_1 reads from arr_styleable_70. An id's
    * position therefore depends on the array, and a constant from one family cannot index another.
    */
   public static final int res_styleable_27_0 = 0x00000000;
   public static final int res_styleable_27_1 = 0x00000001;
   public static final int res_styleable_27_2 = 0x00000002;
   public static final int res_styleable_27_3 = 0x00000003;
   public static final int res_styleable_27_4 = 0x00000004;
   public static final int res_styleable_27_5 = 0x00000005;
   public static final int res_styleable_27_6 = 0x00000006;
   /**
    * Both positions of the two-element arr_styleable_29: 0 reads 0x7f0300d2 and 1 reads
    * 0x7f0300d5.
    */
   public static final int res_styleable_29_0 = 0x00000000;
   public static final int res_styleable_29_1 = 0x00000001;
   /**
    * Cover all three elements of arr_styleable_30. Position 1 holds 0x7f0302e1, which is also the
    * single element of arr_styleable_100, where it sits at position 0.
    */
   public static final int res_styleable_30_0 = 0x00000000;
   public static final int res_styleable_30_1 = 0x00000001;
   public static final int res_styleable_30_2 = 0x00000002;
   /**
    * Both positions of arr_styleable_45. Position 0 holds 0x7f030065, the same id that
    * arr_styleable_47 holds at its only position.
    */
   public static final int res_styleable_45_0 = 0x00000000;
   public static final int res_styleable_45_1 = 0x00000001;
   /**
    * Positions into the 17-element arr_styleable_46. The run is not contiguous: it covers 0 to 12
    * and then 15 and 16.
    */
   public static final int res_styleable_46_0 = 0x00000000;
   public static final int res_styleable_46_1 = 0x00000001;
   public static final int res_styleable_46_2 = 0x00000002;
   public static final int res_styleable_46_3 = 0x00000003;
   public static final int res_styleable_46_4 = 0x00000004;
   public static final int res_styleable_46_5 = 0x00000005;
   public static final int res_styleable_46_6 = 0x00000006;
   public static final int res_styleable_46_7 = 0x00000007;
   public static final int res_styleable_46_8 = 0x00000008;
   public static final int res_styleable_46_9 = 0x00000009;
   public static final int res_styleable_46_10 = 0x0000000a;
   public static final int res_styleable_46_11 = 0x0000000b;
   public static final int res_styleable_46_12 = 0x0000000c;
   /**
    * Skips from 12 to 15. Positions 13 and 14 of arr_styleable_46 hold 0x7f030396 and 0x7f030399
    * and have no named constant. This constant reads 0x7f0303a3.
    */
   public static final int res_styleable_46_15 = 0x0000000f;
   public static final int res_styleable_46_16 = 0x00000010;
   /**
    * arr_styleable_47 has one element, so 0 is its only valid index. Any other index throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final int res_styleable_47_0 = 0x00000000;
   /**
    * Cover both elements of arr_styleable_48: 0 reads 0x7f030236 and 1 reads 0x7f03029f.
    */
   public static final int res_styleable_48_0 = 0x00000000;
   public static final int res_styleable_48_1 = 0x00000001;
   /**
    * Cover all three elements of arr_styleable_51, whose ids are 0x01010109, 0x01010200 and
    * 0x7f0301e4 in that order.
    */
   public static final int res_styleable_51_0 = 0x00000000;
   public static final int res_styleable_51_1 = 0x00000001;
   public static final int res_styleable_51_2 = 0x00000002;
   /**
    * The single slot of arr_styleable_68, holding 0x01010220. The same id sits at position 2 of
    * arr_styleable_106, so reading it there needs 2, not this constant.
    */
   public static final int res_styleable_68_0 = 0x00000000;
   /**
    * Positions into the 21-element arr_styleable_69. The run covers 0 to 16 and then 19 and 20.
    */
   public static final int res_styleable_69_0 = 0x00000000;
   public static final int res_styleable_69_1 = 0x00000001;
   public static final int res_styleable_69_2 = 0x00000002;
   public static final int res_styleable_69_3 = 0x00000003;
   public static final int res_styleable_69_4 = 0x00000004;
   public static final int res_styleable_69_5 = 0x00000005;
   public static final int res_styleable_69_6 = 0x00000006;
   public static final int res_styleable_69_7 = 0x00000007;
   public static final int res_styleable_69_8 = 0x00000008;
   public static final int res_styleable_69_9 = 0x00000009;
   public static final int res_styleable_69_10 = 0x0000000a;
   public static final int res_styleable_69_11 = 0x0000000b;
   public static final int res_styleable_69_12 = 0x0000000c;
   public static final int res_styleable_69_13 = 0x0000000d;
   public static final int res_styleable_69_14 = 0x0000000e;
   public static final int res_styleable_69_15 = 0x0000000f;
   public static final int res_styleable_69_16 = 0x00000010;
   /**
    * Skips from 16 to 19. Positions 17 and 18 of arr_styleable_69 hold 0x7f030396 and 0x7f030399
    * without a named constant. This constant reads 0x7f0303da.
    */
   public static final int res_styleable_69_19 = 0x00000013;
   public static final int res_styleable_69_20 = 0x00000014;
   /**
    * Cover all three elements of arr_styleable_70: 0x7f0300ab, 0x7f030393 and 0x7f0303b7.
    */
   public static final int res_styleable_70_0 = 0x00000000;
   public static final int res_styleable_70_1 = 0x00000001;
   public static final int res_styleable_70_2 = 0x00000002;
   /**
    * The arr_styleable_71 run starts at 1, not 0. Position 0, holding 0x0101020d, has no named
    * constant, and this constant reads 0x7f03014d.
    */
   public static final int res_styleable_71_1 = 0x00000001;
   public static final int res_styleable_71_2 = 0x00000002;
   public static final int res_styleable_71_3 = 0x00000003;
   public static final int res_styleable_71_4 = 0x00000004;
   /**
    * Skips 5. Position 5 of arr_styleable_71 holds 0x7f03032f and has no named constant. This
    * constant reads 0x7f030374, and the run continues to 9, the last of the array's ten slots.
    */
   public static final int res_styleable_71_6 = 0x00000006;
   public static final int res_styleable_71_7 = 0x00000007;
   public static final int res_styleable_71_8 = 0x00000008;
   public static final int res_styleable_71_9 = 0x00000009;
   /**
    * Ten constants, 0 through 9, cover every element of arr_styleable_72. Position 4 is
    * 0x7f030223, the first id in that array with the 0x7f03 prefix.
    */
   public static final int res_styleable_72_0 = 0x00000000;
   public static final int res_styleable_72_1 = 0x00000001;
   public static final int res_styleable_72_2 = 0x00000002;
   public static final int res_styleable_72_3 = 0x00000003;
   public static final int res_styleable_72_4 = 0x00000004;
   public static final int res_styleable_72_5 = 0x00000005;
   public static final int res_styleable_72_6 = 0x00000006;
   public static final int res_styleable_72_7 = 0x00000007;
   public static final int res_styleable_72_8 = 0x00000008;
   public static final int res_styleable_72_9 = 0x00000009;
   /**
    * Positions into the twelve-element arr_styleable_73. The run covers 0 to 6 and then 10 and 11.
    */
   public static final int res_styleable_73_0 = 0x00000000;
   public static final int res_styleable_73_1 = 0x00000001;
   public static final int res_styleable_73_2 = 0x00000002;
   public static final int res_styleable_73_3 = 0x00000003;
   public static final int res_styleable_73_4 = 0x00000004;
   public static final int res_styleable_73_5 = 0x00000005;
   public static final int res_styleable_73_6 = 0x00000006;
   /**
    * Skips from 6 to 10. Positions 7, 8 and 9 hold 0x7f030396, 0x7f030399 and 0x7f0303d4 with no
    * named constant. This constant reads 0x7f0303da.
    */
   public static final int res_styleable_73_10 = 0x0000000a;
   public static final int res_styleable_73_11 = 0x0000000b;
   /**
    * Cover both elements of arr_styleable_74: 0 reads 0x7f030092 and 1 reads 0x7f03049a.
    */
   public static final int res_styleable_74_0 = 0x00000000;
   public static final int res_styleable_74_1 = 0x00000001;
   /**
    * arr_styleable_76 has the same two ids in the same order as arr_styleable_74, so these
    * constants have the same values as the res_styleable_74 pair. They still index a separate
    * array object: a write to one array's element would not show in the other.
    */
   public static final int res_styleable_76_0 = 0x00000000;
   public static final int res_styleable_76_1 = 0x00000001;
   /**
    * Cover both elements of arr_styleable_77, which holds 0x7f030396 and then 0x7f030399. That
    * pair recurs unnamed inside several larger arrays in this class.
    */
   public static final int res_styleable_77_0 = 0x00000000;
   public static final int res_styleable_77_1 = 0x00000001;
   /**
    * Cover all three elements of arr_styleable_78. Positions 1 and 2 hold the same ids as in
    * arr_styleable_79, so res_styleable_78_1 and res_styleable_79_1 both read 0x0101057f.
    */
   public static final int res_styleable_78_0 = 0x00000000;
   public static final int res_styleable_78_1 = 0x00000001;
   public static final int res_styleable_78_2 = 0x00000002;
   /**
    * Cover all three elements of arr_styleable_79, which differs from arr_styleable_78 only at
    * position 0: 0x01010034 here versus 0x010104b6 there.
    */
   public static final int res_styleable_79_0 = 0x00000000;
   public static final int res_styleable_79_1 = 0x00000001;
   public static final int res_styleable_79_2 = 0x00000002;
   /**
    * Cover all three elements of arr_styleable_81: 0x7f030329, 0x7f0303e3 and 0x7f030467.
    */
   public static final int res_styleable_81_0 = 0x00000000;
   public static final int res_styleable_81_1 = 0x00000001;
   public static final int res_styleable_81_2 = 0x00000002;
   /**
    * The single slot of arr_styleable_100, which holds 0x7f0302e1.
    */
   public static final int res_styleable_100_0 = 0x00000000;
   /**
    * The single slot of arr_styleable_105, which holds 0x7f03006c. Index 1 or above throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final int res_styleable_105_0 = 0x00000000;
   /**
    * Ten constants, 0 through 9, cover all of arr_styleable_107. Its ids run 0x7f03012d to
    * 0x7f030137 but skip 0x7f030132. So from position 5 on, an id is not the first id plus the
    * position: res_styleable_107_5 reads 0x7f030133, not 0x7f030132.
    */
   public static final int res_styleable_107_0 = 0x00000000;
   public static final int res_styleable_107_1 = 0x00000001;
   public static final int res_styleable_107_2 = 0x00000002;
   public static final int res_styleable_107_3 = 0x00000003;
   public static final int res_styleable_107_4 = 0x00000004;
   public static final int res_styleable_107_5 = 0x00000005;
   public static final int res_styleable_107_6 = 0x00000006;
   public static final int res_styleable_107_7 = 0x00000007;
   public static final int res_styleable_107_8 = 0x00000008;
   public static final int res_styleable_107_9 = 0x00000009;
   /**
    * Eight constants, 0 through 7, cover every element of arr_styleable_111. The last one reads
    * 0x7f0302eb.
    */
   public static final int res_styleable_111_0 = 0x00000000;
   public static final int res_styleable_111_1 = 0x00000001;
   public static final int res_styleable_111_2 = 0x00000002;
   public static final int res_styleable_111_3 = 0x00000003;
   public static final int res_styleable_111_4 = 0x00000004;
   public static final int res_styleable_111_5 = 0x00000005;
   public static final int res_styleable_111_6 = 0x00000006;
   public static final int res_styleable_111_7 = 0x00000007;
   /**
    * Twenty-six constants, 0 through 25, cover all of arr_styleable_120. Positions 0 to 21 hold
    * consecutive ids from 0x7f0303ef to 0x7f030404.
    */
   public static final int res_styleable_120_0 = 0x00000000;
   public static final int res_styleable_120_1 = 0x00000001;
   public static final int res_styleable_120_2 = 0x00000002;
   public static final int res_styleable_120_3 = 0x00000003;
   public static final int res_styleable_120_4 = 0x00000004;
   public static final int res_styleable_120_5 = 0x00000005;
   public static final int res_styleable_120_6 = 0x00000006;
   public static final int res_styleable_120_7 = 0x00000007;
   public static final int res_styleable_120_8 = 0x00000008;
   public static final int res_styleable_120_9 = 0x00000009;
   public static final int res_styleable_120_10 = 0x0000000a;
   public static final int res_styleable_120_11 = 0x0000000b;
   public static final int res_styleable_120_12 = 0x0000000c;
   public static final int res_styleable_120_13 = 0x0000000d;
   public static final int res_styleable_120_14 = 0x0000000e;
   public static final int res_styleable_120_15 = 0x0000000f;
   public static final int res_styleable_120_16 = 0x00000010;
   public static final int res_styleable_120_17 = 0x00000011;
   public static final int res_styleable_120_18 = 0x00000012;
   public static final int res_styleable_120_19 = 0x00000013;
   public static final int res_styleable_120_20 = 0x00000014;
   public static final int res_styleable_120_21 = 0x00000015;
   /**
    * Position 22 reads 0x7f030406, not 0x7f030405, because arr_styleable_120 skips 0x7f030405 and
    * later 0x7f030407. Ids cannot be computed from a position by offsetting from the first
    * element.
    */
   public static final int res_styleable_120_22 = 0x00000016;
   public static final int res_styleable_120_23 = 0x00000017;
   public static final int res_styleable_120_24 = 0x00000018;
   public static final int res_styleable_120_25 = 0x00000019;
   /**
    * Positions into the sixteen-element arr_styleable_121. The run covers 0 to 10, then 12 and 14.
    */
   public static final int res_styleable_121_0 = 0x00000000;
   public static final int res_styleable_121_1 = 0x00000001;
   public static final int res_styleable_121_2 = 0x00000002;
   public static final int res_styleable_121_3 = 0x00000003;
   public static final int res_styleable_121_4 = 0x00000004;
   public static final int res_styleable_121_5 = 0x00000005;
   public static final int res_styleable_121_6 = 0x00000006;
   public static final int res_styleable_121_7 = 0x00000007;
   public static final int res_styleable_121_8 = 0x00000008;
   public static final int res_styleable_121_9 = 0x00000009;
   public static final int res_styleable_121_10 = 0x0000000a;
   /**
    * Skips 11, so position 11 (0x01010585) is unnamed. This constant reads 0x7f0301d8 at position
    * 12.
    */
   public static final int res_styleable_121_12 = 0x0000000c;
   /**
    * Skips 13, so position 13 (0x7f0301e1) is unnamed. This constant reads 0x7f030410. Position
    * 15, the last (0x7f030447), also has no constant.
    */
   public static final int res_styleable_121_14 = 0x0000000e;
   /**
    * The single slot of arr_styleable_122, which holds 0x7f030442.
    */
   public static final int res_styleable_122_0 = 0x00000000;
   /**
    * Positions into the 65-element arr_styleable_123, the largest family with constants here. The
    * run covers 0 to 54 and then 57 to 64.
    */
   public static final int res_styleable_123_0 = 0x00000000;
   public static final int res_styleable_123_1 = 0x00000001;
   public static final int res_styleable_123_2 = 0x00000002;
   public static final int res_styleable_123_3 = 0x00000003;
   public static final int res_styleable_123_4 = 0x00000004;
   public static final int res_styleable_123_5 = 0x00000005;
   public static final int res_styleable_123_6 = 0x00000006;
   public static final int res_styleable_123_7 = 0x00000007;
   public static final int res_styleable_123_8 = 0x00000008;
   public static final int res_styleable_123_9 = 0x00000009;
   public static final int res_styleable_123_10 = 0x0000000a;
   public static final int res_styleable_123_11 = 0x0000000b;
   public static final int res_styleable_123_12 = 0x0000000c;
   public static final int res_styleable_123_13 = 0x0000000d;
   public static final int res_styleable_123_14 = 0x0000000e;
   public static final int res_styleable_123_15 = 0x0000000f;
   public static final int res_styleable_123_16 = 0x00000010;
   public static final int res_styleable_123_17 = 0x00000011;
   public static final int res_styleable_123_18 = 0x00000012;
   public static final int res_styleable_123_19 = 0x00000013;
   public static final int res_styleable_123_20 = 0x00000014;
   public static final int res_styleable_123_21 = 0x00000015;
   public static final int res_styleable_123_22 = 0x00000016;
   public static final int res_styleable_123_23 = 0x00000017;
   public static final int res_styleable_123_24 = 0x00000018;
   public static final int res_styleable_123_25 = 0x00000019;
   public static final int res_styleable_123_26 = 0x0000001a;
   public static final int res_styleable_123_27 = 0x0000001b;
   public static final int res_styleable_123_28 = 0x0000001c;
   public static final int res_styleable_123_29 = 0x0000001d;
   public static final int res_styleable_123_30 = 0x0000001e;
   public static final int res_styleable_123_31 = 0x0000001f;
   public static final int res_styleable_123_32 = 0x00000020;
   public static final int res_styleable_123_33 = 0x00000021;
   public static final int res_styleable_123_34 = 0x00000022;
   public static final int res_styleable_123_35 = 0x00000023;
   public static final int res_styleable_123_36 = 0x00000024;
   public static final int res_styleable_123_37 = 0x00000025;
   public static final int res_styleable_123_38 = 0x00000026;
   public static final int res_styleable_123_39 = 0x00000027;
   public static final int res_styleable_123_40 = 0x00000028;
   public static final int res_styleable_123_41 = 0x00000029;
   public static final int res_styleable_123_42 = 0x0000002a;
   public static final int res_styleable_123_43 = 0x0000002b;
   public static final int res_styleable_123_44 = 0x0000002c;
   public static final int res_styleable_123_45 = 0x0000002d;
   public static final int res_styleable_123_46 = 0x0000002e;
   public static final int res_styleable_123_47 = 0x0000002f;
   public static final int res_styleable_123_48 = 0x00000030;
   public static final int res_styleable_123_49 = 0x00000031;
   public static final int res_styleable_123_50 = 0x00000032;
   public static final int res_styleable_123_51 = 0x00000033;
   public static final int res_styleable_123_52 = 0x00000034;
   public static final int res_styleable_123_53 = 0x00000035;
   public static final int res_styleable_123_54 = 0x00000036;
   /**
    * Skips from 54 to 57. Positions 55 and 56 hold 0x7f030396 and 0x7f030399 with no named
    * constant. This constant reads 0x7f0303cc, and 64, the highest, reads the last element,
    * 0x7f0303e9.
    */
   public static final int res_styleable_123_57 = 0x00000039;
   public static final int res_styleable_123_58 = 0x0000003a;
   public static final int res_styleable_123_59 = 0x0000003b;
   public static final int res_styleable_123_60 = 0x0000003c;
   public static final int res_styleable_123_61 = 0x0000003d;
   public static final int res_styleable_123_62 = 0x0000003e;
   public static final int res_styleable_123_63 = 0x0000003f;
   public static final int res_styleable_123_64 = 0x00000040;
   /**
    * Cover all three elements of arr_styleable_124: 0x01010034, 0x7f03018c and 0x7f03018d.
    */
   public static final int res_styleable_124_0 = 0x00000000;
   public static final int res_styleable_124_1 = 0x00000001;
   public static final int res_styleable_124_2 = 0x00000002;
   /**
    * Twenty-nine ids in ascending order, with no res constants indexing them in this class.
    * Position 12 holds 0x7f030180, which is position 0 of arr_styleable_43, so the same id can sit
    * at different positions. final fixes only the array reference: any write to an element is seen
    * by every reader of this shared field.
    */
   public static final int[] arr_styleable_1 = {
      0x7f030050,
      0x7f030057,
      0x7f030058,
      0x7f03011c,
      0x7f03011d,
      0x7f03011e,
      0x7f03011f,
      0x7f030120,
      0x7f030121,
      0x7f030147,
      0x7f03015d,
      0x7f03015e,
      0x7f030180,
      0x7f0301ef,
      0x7f0301f6,
      0x7f0301fc,
      0x7f0301fd,
      0x7f030202,
      0x7f030215,
      0x7f03022b,
      0x7f0302b0,
      0x7f03032a,
      0x7f030363,
      0x7f03036b,
      0x7f03036c,
      0x7f0303e2,
      0x7f0303e6,
      0x7f030466,
      0x7f030473
   };
   /**
    * One element, 0x010100b3. arr_styleable_40, arr_styleable_63 and arr_styleable_94 each begin
    * with this same id.
    */
   public static final int[] arr_styleable_2 = {
      0x010100b3
   };
   public static final int[] arr_styleable_3 = {
      0x0101013f
   };
   /**
    * Empty, with length 0. A loop over it runs zero times, and any index, including 0, throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final int[] arr_styleable_4 = {};
   public static final int[] arr_styleable_5 = {
      0x7f030050,
      0x7f030057,
      0x7f0300dd,
      0x7f0301ef,
      0x7f0303e6,
      0x7f030473
   };
   public static final int[] arr_styleable_6 = {
      0x7f030198,
      0x7f03021b
   };
   public static final int[] arr_styleable_7 = {
      0x010100f2,
      0x7f03008d,
      0x7f03008e,
      0x7f0302a5,
      0x7f0302a6,
      0x7f030325,
      0x7f0303a6,
      0x7f0303b5
   };
   /**
    * Holds the same six ids in the same order as arr_styleable_114, but they are separate array
    * objects. == compares them as different, while java.util.Arrays.equals compares them as equal.
    */
   public static final int[] arr_styleable_8 = {
      0x0101011c,
      0x01010194,
      0x01010195,
      0x01010196,
      0x0101030c,
      0x0101030d
   };
   public static final int[] arr_styleable_9 = {
      0x010100d0,
      0x01010199
   };
   public static final int[] arr_styleable_10 = {
      0x01010199,
      0x01010449,
      0x0101044a,
      0x0101044b
   };
   public static final int[] arr_styleable_11 = {
      0x010100d4,
      0x0101048f,
      0x01010540,
      0x7f030180,
      0x7f030199,
      0x7f03029b,
      0x7f03029c,
      0x7f0303d8
   };
   public static final int[] arr_styleable_12 = {
      0x7f0303d2,
      0x7f0303d3,
      0x7f0303d5,
      0x7f0303d6
   };
   /**
    * The three-element array indexed by the res_styleable_13 constants. Their values 0, 1 and 2
    * stay in bounds only while it keeps at least three elements.
    */
   public static final int[] arr_styleable_13 = {
      0x7f030296,
      0x7f030297,
      0x7f030298
   };
   public static final int[] arr_styleable_14 = {
      0x01010119,
      0x7f0303c8,
      0x7f030464,
      0x7f030465
   };
   public static final int[] arr_styleable_15 = {
      0x01010142,
      0x7f030460,
      0x7f030461,
      0x7f030462
   };
   public static final int[] arr_styleable_16 = {
      0x01010034,
      0x0101016d,
      0x0101016e,
      0x0101016f,
      0x01010170,
      0x01010392,
      0x01010393
   };
   public static final int[] arr_styleable_17 = {
      0x01010034,
      0x7f03004a,
      0x7f03004b,
      0x7f03004c,
      0x7f03004d,
      0x7f03004e,
      0x7f03016d,
      0x7f03016e,
      0x7f03016f,
      0x7f030170,
      0x7f030172,
      0x7f030173,
      0x7f030174,
      0x7f030175,
      0x7f030184,
      0x7f0301b6,
      0x7f0301d8,
      0x7f0301e1,
      0x7f030246,
      0x7f03029e,
      0x7f030410,
      0x7f030447
   };
   /**
    * The largest array here, with 127 ids in ascending order: two 0x0101 ids, then 125 with the
    * 0x7f03 prefix. No res constants index it in this class.
    */
   public static final int[] arr_styleable_18 = {
      0x01010057,
      0x010100ae,
      0x7f03000c,
      0x7f03000d,
      0x7f03000e,
      0x7f03000f,
      0x7f030010,
      0x7f030011,
      0x7f030012,
      0x7f030013,
      0x7f030014,
      0x7f030015,
      0x7f030016,
      0x7f030017,
      0x7f030018,
      0x7f03001a,
      0x7f03001b,
      0x7f03001c,
      0x7f03001d,
      0x7f03001e,
      0x7f03001f,
      0x7f030020,
      0x7f030021,
      0x7f030022,
      0x7f030023,
      0x7f030024,
      0x7f030025,
      0x7f030026,
      0x7f030027,
      0x7f030028,
      0x7f030029,
      0x7f03002a,
      0x7f03002b,
      0x7f03002c,
      0x7f030030,
      0x7f030031,
      0x7f030032,
      0x7f030033,
      0x7f030034,
      0x7f030049,
      0x7f030074,
      0x7f030086,
      0x7f030087,
      0x7f030088,
      0x7f030089,
      0x7f03008a,
      0x7f030090,
      0x7f030091,
      0x7f0300aa,
      0x7f0300b3,
      0x7f0300ea,
      0x7f0300eb,
      0x7f0300ec,
      0x7f0300ee,
      0x7f0300ef,
      0x7f0300f0,
      0x7f0300f1,
      0x7f030102,
      0x7f030104,
      0x7f03010f,
      0x7f03012b,
      0x7f030159,
      0x7f03015a,
      0x7f03015b,
      0x7f030163,
      0x7f030168,
      0x7f030179,
      0x7f03017a,
      0x7f03017d,
      0x7f03017e,
      0x7f03017f,
      0x7f0301fc,
      0x7f03020f,
      0x7f0302a1,
      0x7f0302a2,
      0x7f0302a3,
      0x7f0302a4,
      0x7f0302a7,
      0x7f0302a8,
      0x7f0302a9,
      0x7f0302aa,
      0x7f0302ab,
      0x7f0302ac,
      0x7f0302ad,
      0x7f0302ae,
      0x7f0302af,
      0x7f030348,
      0x7f030349,
      0x7f03034a,
      0x7f030362,
      0x7f030364,
      0x7f030373,
      0x7f030375,
      0x7f030376,
      0x7f030377,
      0x7f03038f,
      0x7f030390,
      0x7f030391,
      0x7f030392,
      0x7f0303bf,
      0x7f0303c0,
      0x7f0303ed,
      0x7f030427,
      0x7f030429,
      0x7f03042a,
      0x7f03042b,
      0x7f03042d,
      0x7f03042e,
      0x7f03042f,
      0x7f030430,
      0x7f03043b,
      0x7f03043c,
      0x7f030475,
      0x7f030476,
      0x7f030478,
      0x7f030479,
      0x7f03049f,
      0x7f0304ad,
      0x7f0304ae,
      0x7f0304af,
      0x7f0304b0,
      0x7f0304b1,
      0x7f0304b2,
      0x7f0304b3,
      0x7f0304b4,
      0x7f0304b5,
      0x7f0304b6
   };
   /**
    * Indexed by res_styleable_19_0 through res_styleable_19_11. The element count, twelve, matches
    * the constant count exactly, so adding or removing an element changes which positions those
    * constants reach.
    */
   public static final int[] arr_styleable_19 = {
      0x7f030051,
      0x7f03005b,
      0x7f03005c,
      0x7f03005e,
      0x7f03005f,
      0x7f030060,
      0x7f0301fe,
      0x7f0301ff,
      0x7f0302ed,
      0x7f030331,
      0x7f03049c,
      0x7f03049d
   };
   public static final int[] arr_styleable_20 = {
      0x01010139,
      0x7f0301f4,
      0x7f030216,
      0x7f0302fc,
      0x7f03039c,
      0x7f03039e,
      0x7f030481,
      0x7f030484,
      0x7f030486
   };
   public static final int[] arr_styleable_21 = {
      0x7f030059,
      0x7f030180,
      0x7f0301aa,
      0x7f0301ab,
      0x7f0301ac,
      0x7f0301ad,
      0x7f0301ae,
      0x7f0301f7,
      0x7f030329,
      0x7f030341,
      0x7f030343,
      0x7f030344
   };
   public static final int[] arr_styleable_22 = {
      0x01010140,
      0x7f030225
   };
   /**
    * Indexed by res_styleable_23_0 through res_styleable_23_17. Its nineteenth element, at
    * position 18, is reachable only by a literal index.
    */
   public static final int[] arr_styleable_23 = {
      0x0101011f,
      0x01010120,
      0x01010440,
      0x7f030059,
      0x7f030067,
      0x7f030068,
      0x7f030069,
      0x7f03006a,
      0x7f03006b,
      0x7f03006d,
      0x7f03006e,
      0x7f03006f,
      0x7f0301e7,
      0x7f030341,
      0x7f030343,
      0x7f030344,
      0x7f030347,
      0x7f030396,
      0x7f030399
   };
   public static final int[] arr_styleable_24 = {
      0x7f030039
   };
   /**
    * Only position 3 (0x7f030095) has a named constant, res_styleable_25_3. The other twelve
    * positions are reachable only by literal indexes.
    */
   public static final int[] arr_styleable_25 = {
      0x0101013f,
      0x01010140,
      0x7f030094,
      0x7f030095,
      0x7f030096,
      0x7f030098,
      0x7f030099,
      0x7f03009a,
      0x7f030122,
      0x7f030123,
      0x7f030125,
      0x7f030126,
      0x7f030128
   };
   /**
    * Indexed by the res_styleable_26 constants. Its first seven ids carry the 0x0101 prefix and
    * the remaining 35 the 0x7f03 prefix.
    */
   public static final int[] arr_styleable_26 = {
      0x01010034,
      0x01010095,
      0x01010098,
      0x010100ab,
      0x0101011f,
      0x0101014f,
      0x010101e5,
      0x7f0300ad,
      0x7f0300ae,
      0x7f0300b1,
      0x7f0300b2,
      0x7f0300b4,
      0x7f0300b5,
      0x7f0300b6,
      0x7f0300b8,
      0x7f0300b9,
      0x7f0300ba,
      0x7f0300bb,
      0x7f0300bc,
      0x7f0300bd,
      0x7f0300be,
      0x7f0300c3,
      0x7f0300c4,
      0x7f0300c5,
      0x7f0300c7,
      0x7f0300d6,
      0x7f0300d7,
      0x7f0300d8,
      0x7f0300d9,
      0x7f0300da,
      0x7f0300db,
      0x7f0300dc,
      0x7f03018e,
      0x7f0301f5,
      0x7f030203,
      0x7f030207,
      0x7f030382,
      0x7f030396,
      0x7f030399,
      0x7f0303a3,
      0x7f03043d,
      0x7f03044c
   };
   public static final int[] arr_styleable_27 = {
      0x7f0300ac,
      0x7f0300bf,
      0x7f0300c0,
      0x7f0300c1,
      0x7f030393,
      0x7f0303b6,
      0x7f0303b7
   };
   public static final int[] arr_styleable_28 = {
      0x7f030217,
      0x7f030219,
      0x7f03021a
   };
   public static final int[] arr_styleable_29 = {
      0x7f0300d2,
      0x7f0300d5
   };
   public static final int[] arr_styleable_30 = {
      0x7f0300d3,
      0x7f0302e1,
      0x7f030394
   };
   public static final int[] arr_styleable_31 = {
      0x7f0300e1,
      0x7f0300e2,
      0x7f0300e3,
      0x7f030129,
      0x7f03019b,
      0x7f03019c,
      0x7f03019d,
      0x7f03019e,
      0x7f03019f,
      0x7f0301a0,
      0x7f0301a1,
      0x7f0301a2,
      0x7f0301a9,
      0x7f0301e3,
      0x7f0302f1,
      0x7f030389,
      0x7f03038b,
      0x7f0303d9,
      0x7f030466,
      0x7f030468,
      0x7f030469,
      0x7f030470,
      0x7f030474
   };
   public static final int[] arr_styleable_32 = {
      0x7f030250,
      0x7f030251
   };
   public static final int[] arr_styleable_33 = {
      0x010101a5,
      0x0101031f,
      0x01010647,
      0x7f03003a,
      0x7f030242
   };
   public static final int[] arr_styleable_34 = {
      0x01010107,
      0x7f03008b,
      0x7f030092,
      0x7f030093
   };
   /**
    * 123 ids in ascending order, with no res constants here. 0x0101031f sits at position 13 here
    * but at position 15 in arr_styleable_38, because that array has two extra ids before it. A
    * position taken from one of these similar arrays does not carry over to the other.
    */
   public static final int[] arr_styleable_35 = {
      0x010100c4,
      0x010100d0,
      0x010100dc,
      0x010100f4,
      0x010100f5,
      0x010100f7,
      0x010100f8,
      0x010100f9,
      0x010100fa,
      0x0101011f,
      0x01010120,
      0x0101013f,
      0x01010140,
      0x0101031f,
      0x01010320,
      0x01010321,
      0x01010322,
      0x01010323,
      0x01010324,
      0x01010325,
      0x01010326,
      0x01010327,
      0x01010328,
      0x010103b5,
      0x010103b6,
      0x010103fa,
      0x01010440,
      0x7f03003d,
      0x7f03003e,
      0x7f030062,
      0x7f030063,
      0x7f030064,
      0x7f0300a6,
      0x7f030117,
      0x7f030118,
      0x7f03016c,
      0x7f0301c4,
      0x7f0301c5,
      0x7f0301c6,
      0x7f0301c7,
      0x7f0301c8,
      0x7f0301c9,
      0x7f0301ca,
      0x7f0301cb,
      0x7f0301cc,
      0x7f0301cd,
      0x7f0301ce,
      0x7f0301cf,
      0x7f0301d0,
      0x7f0301d2,
      0x7f0301d3,
      0x7f0301d4,
      0x7f0301d5,
      0x7f0301d6,
      0x7f030252,
      0x7f030253,
      0x7f030254,
      0x7f030255,
      0x7f030256,
      0x7f030257,
      0x7f030258,
      0x7f030259,
      0x7f03025a,
      0x7f03025b,
      0x7f03025c,
      0x7f03025d,
      0x7f03025e,
      0x7f03025f,
      0x7f030260,
      0x7f030261,
      0x7f030262,
      0x7f030263,
      0x7f030264,
      0x7f030265,
      0x7f030266,
      0x7f030267,
      0x7f030268,
      0x7f030269,
      0x7f03026a,
      0x7f03026b,
      0x7f03026c,
      0x7f03026d,
      0x7f03026e,
      0x7f03026f,
      0x7f030270,
      0x7f030271,
      0x7f030272,
      0x7f030273,
      0x7f030274,
      0x7f030275,
      0x7f030276,
      0x7f030277,
      0x7f030278,
      0x7f030279,
      0x7f03027a,
      0x7f03027b,
      0x7f03027c,
      0x7f03027d,
      0x7f03027e,
      0x7f03027f,
      0x7f030281,
      0x7f030282,
      0x7f030286,
      0x7f030287,
      0x7f030288,
      0x7f030289,
      0x7f03028a,
      0x7f03028b,
      0x7f03028c,
      0x7f03028f,
      0x7f03029a,
      0x7f03031f,
      0x7f030320,
      0x7f030350,
      0x7f030357,
      0x7f03035c,
      0x7f03036d,
      0x7f03036e,
      0x7f03036f,
      0x7f030489,
      0x7f03048d,
      0x7f03048f,
      0x7f0304a4
   };
   /**
    * 114 ids with no res constants here. It shares its first id, 0x010100c4, and much of its
    * 0x7f0302xx run with arr_styleable_35, but the two arrays differ in length and in the ids they
    * hold.
    */
   public static final int[] arr_styleable_36 = {
      0x010100c4,
      0x010100d5,
      0x010100d6,
      0x010100d7,
      0x010100d8,
      0x010100d9,
      0x010100dc,
      0x010100f4,
      0x010100f5,
      0x010100f6,
      0x010100f7,
      0x010100f8,
      0x010100f9,
      0x010100fa,
      0x0101011f,
      0x01010120,
      0x0101013f,
      0x01010140,
      0x010103b3,
      0x010103b4,
      0x010103b5,
      0x010103b6,
      0x01010440,
      0x0101053b,
      0x0101053c,
      0x7f030062,
      0x7f030063,
      0x7f030064,
      0x7f0300a6,
      0x7f0300cb,
      0x7f0300cc,
      0x7f0300cd,
      0x7f0300ce,
      0x7f0300cf,
      0x7f030114,
      0x7f030117,
      0x7f030118,
      0x7f0301c4,
      0x7f0301c5,
      0x7f0301c6,
      0x7f0301c7,
      0x7f0301c8,
      0x7f0301c9,
      0x7f0301ca,
      0x7f0301cb,
      0x7f0301cc,
      0x7f0301cd,
      0x7f0301ce,
      0x7f0301cf,
      0x7f0301d0,
      0x7f0301d2,
      0x7f0301d3,
      0x7f0301d4,
      0x7f0301d5,
      0x7f0301d6,
      0x7f030249,
      0x7f030252,
      0x7f030253,
      0x7f030254,
      0x7f030255,
      0x7f030256,
      0x7f030257,
      0x7f030258,
      0x7f030259,
      0x7f03025a,
      0x7f03025b,
      0x7f03025c,
      0x7f03025d,
      0x7f03025e,
      0x7f03025f,
      0x7f030260,
      0x7f030261,
      0x7f030262,
      0x7f030263,
      0x7f030264,
      0x7f030265,
      0x7f030266,
      0x7f030267,
      0x7f030268,
      0x7f030269,
      0x7f03026a,
      0x7f03026b,
      0x7f03026c,
      0x7f03026d,
      0x7f03026e,
      0x7f03026f,
      0x7f030270,
      0x7f030271,
      0x7f030272,
      0x7f030273,
      0x7f030274,
      0x7f030275,
      0x7f030276,
      0x7f030277,
      0x7f030278,
      0x7f030279,
      0x7f03027a,
      0x7f03027b,
      0x7f03027c,
      0x7f03027d,
      0x7f03027e,
      0x7f03027f,
      0x7f030281,
      0x7f030282,
      0x7f030286,
      0x7f030287,
      0x7f030288,
      0x7f030289,
      0x7f03028a,
      0x7f03028b,
      0x7f03028c,
      0x7f03028f,
      0x7f030294,
      0x7f03029a
   };
   public static final int[] arr_styleable_37 = {
      0x7f03011a,
      0x7f03035b
   };
   /**
    * 121 ids in ascending order. Positions 13 and 14 hold 0x010101b5 and 0x010101b6, which
    * arr_styleable_35 lacks. Because of them, 0x0101031f falls at 15 here rather than at 13.
    */
   public static final int[] arr_styleable_38 = {
      0x010100c4,
      0x010100d0,
      0x010100dc,
      0x010100f4,
      0x010100f5,
      0x010100f7,
      0x010100f8,
      0x010100f9,
      0x010100fa,
      0x0101011f,
      0x01010120,
      0x0101013f,
      0x01010140,
      0x010101b5,
      0x010101b6,
      0x0101031f,
      0x01010320,
      0x01010321,
      0x01010322,
      0x01010323,
      0x01010324,
      0x01010325,
      0x01010326,
      0x01010327,
      0x01010328,
      0x010103b5,
      0x010103b6,
      0x010103fa,
      0x01010440,
      0x7f03003d,
      0x7f03003e,
      0x7f030062,
      0x7f030063,
      0x7f030064,
      0x7f0300a6,
      0x7f030113,
      0x7f030117,
      0x7f030118,
      0x7f030157,
      0x7f03016c,
      0x7f0301c4,
      0x7f0301c5,
      0x7f0301c6,
      0x7f0301c7,
      0x7f0301c8,
      0x7f0301c9,
      0x7f0301ca,
      0x7f0301cb,
      0x7f0301cc,
      0x7f0301cd,
      0x7f0301ce,
      0x7f0301cf,
      0x7f0301d0,
      0x7f0301d2,
      0x7f0301d3,
      0x7f0301d4,
      0x7f0301d5,
      0x7f0301d6,
      0x7f030252,
      0x7f030253,
      0x7f030254,
      0x7f030255,
      0x7f030256,
      0x7f030257,
      0x7f030258,
      0x7f030259,
      0x7f03025a,
      0x7f03025b,
      0x7f03025c,
      0x7f03025d,
      0x7f03025e,
      0x7f03025f,
      0x7f030260,
      0x7f030261,
      0x7f030262,
      0x7f030263,
      0x7f030265,
      0x7f030266,
      0x7f030267,
      0x7f030268,
      0x7f030269,
      0x7f03026a,
      0x7f03026b,
      0x7f03026c,
      0x7f03026d,
      0x7f03026e,
      0x7f03026f,
      0x7f030270,
      0x7f030271,
      0x7f030272,
      0x7f030273,
      0x7f030274,
      0x7f030275,
      0x7f030276,
      0x7f030277,
      0x7f030278,
      0x7f030279,
      0x7f03027a,
      0x7f03027c,
      0x7f03027d,
      0x7f03027e,
      0x7f03027f,
      0x7f030281,
      0x7f030282,
      0x7f030286,
      0x7f030287,
      0x7f030288,
      0x7f030289,
      0x7f03028a,
      0x7f03028b,
      0x7f03028c,
      0x7f03028f,
      0x7f03029a,
      0x7f03031f,
      0x7f030320,
      0x7f030350,
      0x7f030357,
      0x7f03035c,
      0x7f03036f,
      0x7f03048d,
      0x7f03048f
   };
   public static final int[] arr_styleable_39 = {
      0x7f030241,
      0x7f0303d7
   };
   public static final int[] arr_styleable_40 = {
      0x010100b3,
      0x7f03024d,
      0x7f03024e,
      0x7f03024f,
      0x7f030280,
      0x7f03028d,
      0x7f03028e
   };
   public static final int[] arr_styleable_41 = {
      0x7f030047,
      0x7f030141,
      0x7f030142,
      0x7f030143,
      0x7f030144,
      0x7f030145,
      0x7f030146,
      0x7f030148,
      0x7f030149,
      0x7f03014a,
      0x7f0302f9
   };
   public static final int[] arr_styleable_42 = {
      0x7f030045,
      0x7f030046,
      0x7f030061,
      0x7f0300e9,
      0x7f030171,
      0x7f0301e6,
      0x7f0303be,
      0x7f030453
   };
   /**
    * One element, 0x7f030180, which also appears inside several larger arrays of this class at
    * different positions.
    */
   public static final int[] arr_styleable_43 = {
      0x7f030180
   };
   public static final int[] arr_styleable_44 = {
      0x7f0300e0,
      0x7f030180,
      0x7f0301a3,
      0x7f0301f5,
      0x7f0303a3,
      0x7f0303a7
   };
   /**
    * Indexed by res_styleable_45_0 and res_styleable_45_1. Position 0 holds the same id as the
    * single element of arr_styleable_47.
    */
   public static final int[] arr_styleable_45 = {
      0x7f030065,
      0x7f030066
   };
   /**
    * Indexed by the res_styleable_46 constants. Its seventeen ids start with 0x0101000e, and
    * positions 13 and 14 have no named index.
    */
   public static final int[] arr_styleable_46 = {
      0x0101000e,
      0x7f030059,
      0x7f03005a,
      0x7f030073,
      0x7f030180,
      0x7f03018e,
      0x7f0301af,
      0x7f0301b0,
      0x7f0301f5,
      0x7f030201,
      0x7f0302ef,
      0x7f03036a,
      0x7f030382,
      0x7f030396,
      0x7f030399,
      0x7f0303a3,
      0x7f030499
   };
   /**
    * One element, indexed by res_styleable_47_0.
    */
   public static final int[] arr_styleable_47 = {
      0x7f030065
   };
   public static final int[] arr_styleable_48 = {
      0x7f030236,
      0x7f03029f
   };
   public static final int[] arr_styleable_49 = {
      0x7f0301d9,
      0x7f0301da,
      0x7f0301db,
      0x7f0301dc,
      0x7f0301dd,
      0x7f0301de,
      0x7f0301df
   };
   public static final int[] arr_styleable_50 = {
      0x01010532,
      0x01010533,
      0x0101053f,
      0x0101056f,
      0x01010570,
      0x7f0301d7,
      0x7f0301e0,
      0x7f0301e1,
      0x7f0301e2,
      0x7f030494
   };
   public static final int[] arr_styleable_51 = {
      0x01010109,
      0x01010200,
      0x7f0301e4
   };
   public static final int[] arr_styleable_52 = {
      0x0101019d,
      0x0101019e,
      0x010101a1,
      0x010101a2,
      0x010101a3,
      0x010101a4,
      0x01010201,
      0x0101020b,
      0x01010510,
      0x01010511,
      0x01010512,
      0x01010513
   };
   public static final int[] arr_styleable_53 = {
      0x010101a5,
      0x01010514
   };
   public static final int[] arr_styleable_54 = {
      0x7f03003c,
      0x7f030070,
      0x7f030085,
      0x7f03012a,
      0x7f03013e,
      0x7f030210,
      0x7f030211,
      0x7f030212,
      0x7f030213,
      0x7f03033f,
      0x7f030384,
      0x7f030385,
      0x7f030386,
      0x7f0304a6
   };
   public static final int[] arr_styleable_55 = {
      0x7f030341,
      0x7f030343,
      0x7f030344,
      0x7f030347
   };
   public static final int[] arr_styleable_56 = {
      0x0101031f,
      0x01010320,
      0x01010321,
      0x01010322,
      0x01010323,
      0x01010324,
      0x01010325,
      0x01010326,
      0x01010327,
      0x01010328,
      0x010103fa,
      0x01010440,
      0x7f030140,
      0x7f0301e5,
      0x7f03031f,
      0x7f030321,
      0x7f030489,
      0x7f03048d,
      0x7f03048f
   };
   public static final int[] arr_styleable_57 = {
      0x0101031f,
      0x01010322,
      0x01010323,
      0x01010324,
      0x01010325,
      0x01010326,
      0x01010327,
      0x01010328,
      0x010103fa,
      0x01010440,
      0x7f030140,
      0x7f0301e5,
      0x7f03031f,
      0x7f030321,
      0x7f03048d,
      0x7f03048f,
      0x7f0304a8,
      0x7f0304a9,
      0x7f0304aa,
      0x7f0304ab,
      0x7f0304ac
   };
   public static final int[] arr_styleable_58 = {
      0x7f030140,
      0x7f03016c,
      0x7f0301e5,
      0x7f03023f,
      0x7f030321,
      0x7f030350,
      0x7f030352,
      0x7f030353,
      0x7f030354,
      0x7f030355,
      0x7f0303b8,
      0x7f03048d
   };
   public static final int[] arr_styleable_59 = {
      0x0101031f,
      0x01010322,
      0x01010323,
      0x01010324,
      0x01010325,
      0x01010326,
      0x01010327,
      0x01010328,
      0x010103fa,
      0x01010440,
      0x7f030140,
      0x7f0301e5,
      0x7f03031f,
      0x7f030321,
      0x7f03048d,
      0x7f03048f,
      0x7f0304a7,
      0x7f0304a8,
      0x7f0304a9,
      0x7f0304aa,
      0x7f0304ab
   };
   public static final int[] arr_styleable_60 = {
      0x7f0301e5,
      0x7f030321,
      0x7f030322,
      0x7f030323,
      0x7f030333,
      0x7f030335,
      0x7f030336,
      0x7f030491,
      0x7f030492,
      0x7f030493,
      0x7f0304a1,
      0x7f0304a2,
      0x7f0304a3
   };
   public static final int[] arr_styleable_61 = {
      0x010100c4,
      0x010100f4,
      0x010100f5,
      0x010100f7,
      0x010100f8,
      0x010100f9,
      0x010100fa,
      0x010103b5,
      0x010103b6,
      0x7f030062,
      0x7f030063,
      0x7f030064,
      0x7f0300a6,
      0x7f030117,
      0x7f030118,
      0x7f030252,
      0x7f030253,
      0x7f030254,
      0x7f030255,
      0x7f030256,
      0x7f030257,
      0x7f030258,
      0x7f030259,
      0x7f03025a,
      0x7f03025b,
      0x7f03025c,
      0x7f03025d,
      0x7f03025e,
      0x7f03025f,
      0x7f030260,
      0x7f030261,
      0x7f030262,
      0x7f030263,
      0x7f030264,
      0x7f030265,
      0x7f030266,
      0x7f030267,
      0x7f030268,
      0x7f030269,
      0x7f03026a,
      0x7f03026b,
      0x7f03026c,
      0x7f03026d,
      0x7f03026e,
      0x7f03026f,
      0x7f030270,
      0x7f030271,
      0x7f030272,
      0x7f030273,
      0x7f030275,
      0x7f030276,
      0x7f030277,
      0x7f030278,
      0x7f030279,
      0x7f03027a,
      0x7f03027b,
      0x7f03027c,
      0x7f03027d,
      0x7f03027e,
      0x7f03027f,
      0x7f030281,
      0x7f030282,
      0x7f030286,
      0x7f030287,
      0x7f030288,
      0x7f030289,
      0x7f03028a,
      0x7f03028b,
      0x7f03028c,
      0x7f03028f,
      0x7f03029a,
      0x7f0302ee,
      0x7f0302f3,
      0x7f0302fb,
      0x7f0302ff
   };
   public static final int[] arr_styleable_62 = {
      0x010100af,
      0x010100c4,
      0x01010126,
      0x01010127,
      0x01010128,
      0x7f03015e,
      0x7f030166,
      0x7f0302f6,
      0x7f0303a2
   };
   public static final int[] arr_styleable_63 = {
      0x010100b3,
      0x010100f4,
      0x010100f5,
      0x01010181
   };
   public static final int[] arr_styleable_64 = {
      0x7f030214,
      0x7f030218
   };
   public static final int[] arr_styleable_65 = {
      0x010102ac,
      0x010102ad
   };
   public static final int[] arr_styleable_66 = {
      0x7f030052,
      0x7f030053,
      0x7f030054,
      0x7f030055
   };
   public static final int[] arr_styleable_67 = {
      0x7f0302c5,
      0x7f0302c6,
      0x7f0302c7,
      0x7f0302c8,
      0x7f0302c9,
      0x7f0302ca
   };
   /**
    * One element, 0x01010220, indexed by res_styleable_68_0.
    */
   public static final int[] arr_styleable_68 = {
      0x01010220
   };
   /**
    * Indexed by the res_styleable_69 constants. Its 21 ids begin with six 0x0101 ids, positions 0
    * to 5, and positions 17 and 18 have no named index.
    */
   public static final int[] arr_styleable_69 = {
      0x010100d4,
      0x010101b7,
      0x010101b8,
      0x010101b9,
      0x010101ba,
      0x010101e5,
      0x7f030059,
      0x7f03005a,
      0x7f030132,
      0x7f030180,
      0x7f030202,
      0x7f030204,
      0x7f030205,
      0x7f030206,
      0x7f030208,
      0x7f030209,
      0x7f030382,
      0x7f030396,
      0x7f030399,
      0x7f0303da,
      0x7f0303db
   };
   public static final int[] arr_styleable_70 = {
      0x7f0300ab,
      0x7f030393,
      0x7f0303b7
   };
   /**
    * Indexed by the res_styleable_71 constants. Those constants skip positions 0 and 5, so the ids
    * 0x0101020d and 0x7f03032f there have no named index.
    */
   public static final int[] arr_styleable_71 = {
      0x0101020d,
      0x7f03014d,
      0x7f03014e,
      0x7f03014f,
      0x7f030150,
      0x7f03032f,
      0x7f030374,
      0x7f0304bb,
      0x7f0304bc,
      0x7f0304bd
   };
   public static final int[] arr_styleable_72 = {
      0x010101b7,
      0x010101b8,
      0x010101b9,
      0x010101ba,
      0x7f030223,
      0x7f03022f,
      0x7f030230,
      0x7f030237,
      0x7f030238,
      0x7f03023c
   };
   /**
    * Indexed by the res_styleable_73 constants. Its twelve ids begin with 0x010101e5 at position
    * 0, and positions 7 through 9 have no named index.
    */
   public static final int[] arr_styleable_73 = {
      0x010101e5,
      0x7f030097,
      0x7f0300ad,
      0x7f0300af,
      0x7f0300b0,
      0x7f0300b1,
      0x7f030382,
      0x7f030396,
      0x7f030399,
      0x7f0303d4,
      0x7f0303da,
      0x7f0303db
   };
   /**
    * Same two ids as arr_styleable_76. 0x7f03049a is also the only element of arr_styleable_118.
    */
   public static final int[] arr_styleable_74 = {
      0x7f030092,
      0x7f03049a
   };
   public static final int[] arr_styleable_75 = {
      0x7f03015f,
      0x7f030164,
      0x7f030165,
      0x7f030167
   };
   /**
    * A separate array object with the same contents as arr_styleable_74, indexed by the
    * res_styleable_76 pair.
    */
   public static final int[] arr_styleable_76 = {
      0x7f030092,
      0x7f03049a
   };
   /**
    * The two-element array indexed by res_styleable_77_0 and res_styleable_77_1.
    */
   public static final int[] arr_styleable_77 = {
      0x7f030396,
      0x7f030399
   };
   /**
    * Indexed by the res_styleable_78 constants. Position 0 holds 0x010104b6.
    */
   public static final int[] arr_styleable_78 = {
      0x010104b6,
      0x0101057f,
      0x7f03029e
   };
   /**
    * Indexed by the res_styleable_79 constants. Position 0 holds 0x01010034, the only element that
    * differs from arr_styleable_78.
    */
   public static final int[] arr_styleable_79 = {
      0x01010034,
      0x0101057f,
      0x7f03029e
   };
   public static final int[] arr_styleable_80 = {
      0x7f0300d4,
      0x7f030240
   };
   public static final int[] arr_styleable_81 = {
      0x7f030329,
      0x7f0303e3,
      0x7f030467
   };
   public static final int[] arr_styleable_82 = {
      0x0101000e,
      0x010100d0,
      0x01010194,
      0x010101de,
      0x010101df,
      0x010101e0
   };
   public static final int[] arr_styleable_83 = {
      0x01010002,
      0x0101000e,
      0x010100d0,
      0x01010106,
      0x01010194,
      0x010101de,
      0x010101df,
      0x010101e1,
      0x010101e2,
      0x010101e3,
      0x010101e4,
      0x010101e5,
      0x0101026f,
      0x7f030019,
      0x7f03002d,
      0x7f03002f,
      0x7f03003b,
      0x7f03011b,
      0x7f030208,
      0x7f030209,
      0x7f030332,
      0x7f03039d,
      0x7f03047b
   };
   public static final int[] arr_styleable_84 = {
      0x010100ae,
      0x0101012c,
      0x0101012d,
      0x0101012e,
      0x0101012f,
      0x01010130,
      0x01010131,
      0x7f030369,
      0x7f0303dc
   };
   public static final int[] arr_styleable_85 = {
      0x7f030302,
      0x7f030303,
      0x7f030304,
      0x7f030305,
      0x7f030306,
      0x7f030307
   };
   public static final int[] arr_styleable_86 = {
      0x7f03003d,
      0x7f03003e,
      0x7f03016c,
      0x7f03031e,
      0x7f030320,
      0x7f030350,
      0x7f03036d,
      0x7f03036e,
      0x7f03036f,
      0x7f03048d
   };
   public static final int[] arr_styleable_87 = {
      0x7f030334,
      0x7f030337
   };
   public static final int[] arr_styleable_88 = {
      0x7f030042,
      0x7f03013f,
      0x7f030249,
      0x7f030308,
      0x7f03031f,
      0x7f0303a4
   };
   public static final int[] arr_styleable_89 = {
      0x7f030151,
      0x7f03024a
   };
   public static final int[] arr_styleable_90 = {
      0x7f03040d,
      0x7f03040e,
      0x7f03040f
   };
   public static final int[] arr_styleable_91 = {
      0x01010155,
      0x01010159,
      0x010101a5,
      0x7f0302c4,
      0x7f030396
   };
   public static final int[] arr_styleable_92 = {
      0x7f030059,
      0x7f030180,
      0x7f030221,
      0x7f030222,
      0x7f030227,
      0x7f030228,
      0x7f03022c,
      0x7f03022d,
      0x7f03022e,
      0x7f03023a,
      0x7f03023b,
      0x7f03023c,
      0x7f030245,
      0x7f0302f7
   };
   public static final int[] arr_styleable_93 = {
      0x7f0301ed,
      0x7f03022a,
      0x7f0302f8
   };
   public static final int[] arr_styleable_94 = {
      0x010100b3,
      0x010100d4,
      0x010100dd,
      0x0101011f,
      0x7f030076,
      0x7f030164,
      0x7f030165,
      0x7f030177,
      0x7f030180,
      0x7f0301ed,
      0x7f030222,
      0x7f030224,
      0x7f030226,
      0x7f030227,
      0x7f030228,
      0x7f030229,
      0x7f03022f,
      0x7f030230,
      0x7f030231,
      0x7f030232,
      0x7f030233,
      0x7f030234,
      0x7f030235,
      0x7f030239,
      0x7f03023c,
      0x7f03023d,
      0x7f0302f7,
      0x7f030396,
      0x7f030399,
      0x7f0303dd,
      0x7f0303de,
      0x7f0303df,
      0x7f0303e0,
      0x7f03047c
   };
   public static final int[] arr_styleable_95 = {
      0x7f0300d1,
      0x7f03040b
   };
   public static final int[] arr_styleable_96 = {
      0x7f030048,
      0x7f030169,
      0x7f03016a,
      0x7f03016b,
      0x7f03029d,
      0x7f0302ea,
      0x7f0302f2,
      0x7f030324,
      0x7f03032d,
      0x7f030339,
      0x7f030383,
      0x7f0303c3,
      0x7f0303c4,
      0x7f0303c5,
      0x7f0303c6,
      0x7f0303c7,
      0x7f03047d,
      0x7f03047e,
      0x7f03047f
   };
   public static final int[] arr_styleable_97 = {
      0x01010176,
      0x010102c9,
      0x7f03033e
   };
   public static final int[] arr_styleable_98 = {
      0x7f0303d1
   };
   public static final int[] arr_styleable_99 = {
      0x010100dc,
      0x0101031f,
      0x7f030274,
      0x7f03031f,
      0x7f0304a4
   };
   public static final int[] arr_styleable_100 = {
      0x7f0302e1
   };
   public static final int[] arr_styleable_101 = {
      0x7f0302fd,
      0x7f03049b
   };
   public static final int[] arr_styleable_102 = {
      0x7f030340,
      0x7f030346
   };
   public static final int[] arr_styleable_103 = {
      0x010100c4,
      0x010100eb,
      0x010100f1,
      0x7f0301b1,
      0x7f0301b2,
      0x7f0301b3,
      0x7f0301b4,
      0x7f0301b5,
      0x7f03024b,
      0x7f030381,
      0x7f0303bd,
      0x7f0303c9
   };
   public static final int[] arr_styleable_104 = {
      0x7f03021c
   };
   public static final int[] arr_styleable_105 = {
      0x7f03006c
   };
   public static final int[] arr_styleable_106 = {
      0x010100da,
      0x0101011f,
      0x01010220,
      0x01010264,
      0x7f0300d6,
      0x7f030112,
      0x7f030153,
      0x7f0301e8,
      0x7f03020a,
      0x7f030248,
      0x7f030370,
      0x7f030371,
      0x7f03038d,
      0x7f03038e,
      0x7f0303e1,
      0x7f0303ea,
      0x7f0304a5
   };
   public static final int[] arr_styleable_107 = {
      0x7f03012d,
      0x7f03012e,
      0x7f03012f,
      0x7f030130,
      0x7f030131,
      0x7f030133,
      0x7f030134,
      0x7f030135,
      0x7f030136,
      0x7f030137
   };
   public static final int[] arr_styleable_108 = {
      0x7f030122,
      0x7f030123,
      0x7f030124,
      0x7f030125,
      0x7f030126,
      0x7f030127,
      0x7f030128,
      0x7f030396,
      0x7f030399,
      0x7f0303da,
      0x7f0303db
   };
   public static final int[] arr_styleable_109 = {
      0x0101000e,
      0x01010024,
      0x01010146,
      0x010102de,
      0x010102df,
      0x7f0301ea,
      0x7f0301eb,
      0x7f030243,
      0x7f030244,
      0x7f030455,
      0x7f030456,
      0x7f030457,
      0x7f030458,
      0x7f030459,
      0x7f03045d,
      0x7f03045e,
      0x7f03045f,
      0x7f030463,
      0x7f030481,
      0x7f030482,
      0x7f030483,
      0x7f030485
   };
   public static final int[] arr_styleable_110 = {
      0x7f0303ba,
      0x7f0303bb,
      0x7f0303bc
   };
   public static final int[] arr_styleable_111 = {
      0x0101011f,
      0x7f03002e,
      0x7f030040,
      0x7f030056,
      0x7f030059,
      0x7f03005a,
      0x7f030180,
      0x7f0302eb
   };
   public static final int[] arr_styleable_112 = {
      0x010100b2,
      0x01010176,
      0x0101017b,
      0x01010262,
      0x7f030363
   };
   public static final int[] arr_styleable_113 = {
      0x010100d0,
      0x7f030119
   };
   /**
    * Same six ids, in the same order, as arr_styleable_8, stored as a separate array object.
    */
   public static final int[] arr_styleable_114 = {
      0x0101011c,
      0x01010194,
      0x01010195,
      0x01010196,
      0x0101030c,
      0x0101030d
   };
   public static final int[] arr_styleable_115 = {
      0x01010199
   };
   public static final int[] arr_styleable_116 = {
      0x7f030154
   };
   public static final int[] arr_styleable_117 = {
      0x01010124,
      0x01010125,
      0x01010142,
      0x7f0303a5,
      0x7f0303c2,
      0x7f0303eb,
      0x7f0303ec,
      0x7f0303ee,
      0x7f03045a,
      0x7f03045b,
      0x7f03045c,
      0x7f030480,
      0x7f030487,
      0x7f030488
   };
   /**
    * One element, 0x7f03049a. No res constant indexes it here, so 0 is its only valid literal
    * index.
    */
   public static final int[] arr_styleable_118 = {
      0x7f03049a
   };
   public static final int[] arr_styleable_119 = {
      0x01010002,
      0x010100f2,
      0x0101014f
   };
   /**
    * Indexed by the res_styleable_120 constants. Its 26 ids skip 0x7f030405 and 0x7f030407, so the
    * last one sits at position 25 even though it is 0x7f03040a.
    */
   public static final int[] arr_styleable_120 = {
      0x7f0303ef,
      0x7f0303f0,
      0x7f0303f1,
      0x7f0303f2,
      0x7f0303f3,
      0x7f0303f4,
      0x7f0303f5,
      0x7f0303f6,
      0x7f0303f7,
      0x7f0303f8,
      0x7f0303f9,
      0x7f0303fa,
      0x7f0303fb,
      0x7f0303fc,
      0x7f0303fd,
      0x7f0303fe,
      0x7f0303ff,
      0x7f030400,
      0x7f030401,
      0x7f030402,
      0x7f030403,
      0x7f030404,
      0x7f030406,
      0x7f030408,
      0x7f030409,
      0x7f03040a
   };
   /**
    * Indexed by the res_styleable_121 constants. Of its sixteen ids, the first twelve carry the
    * 0x0101 prefix, and positions 11, 13 and 15 have no named index.
    */
   public static final int[] arr_styleable_121 = {
      0x01010095,
      0x01010096,
      0x01010097,
      0x01010098,
      0x0101009a,
      0x0101009b,
      0x01010161,
      0x01010162,
      0x01010163,
      0x01010164,
      0x010103ac,
      0x01010585,
      0x7f0301d8,
      0x7f0301e1,
      0x7f030410,
      0x7f030447
   };
   /**
    * One element, 0x7f030442, indexed by res_styleable_122_0.
    */
   public static final int[] arr_styleable_122 = {
      0x7f030442
   };
   /**
    * Indexed by the res_styleable_123 constants. Its 65 ids are in ascending order, so inserting
    * an id anywhere except at the end shifts every constant above the insertion point.
    */
   public static final int[] arr_styleable_123 = {
      0x0101000e,
      0x0101009a,
      0x0101011f,
      0x0101013f,
      0x01010150,
      0x7f03007a,
      0x7f03007b,
      0x7f03007c,
      0x7f03007d,
      0x7f03007e,
      0x7f03007f,
      0x7f030080,
      0x7f030081,
      0x7f030082,
      0x7f030083,
      0x7f030084,
      0x7f030138,
      0x7f030139,
      0x7f03013a,
      0x7f03013b,
      0x7f03013c,
      0x7f03013d,
      0x7f030186,
      0x7f030187,
      0x7f030188,
      0x7f030189,
      0x7f03018a,
      0x7f03018b,
      0x7f030190,
      0x7f030191,
      0x7f030192,
      0x7f030193,
      0x7f030194,
      0x7f030195,
      0x7f030196,
      0x7f03019a,
      0x7f0301f0,
      0x7f0301f1,
      0x7f0301f2,
      0x7f0301f3,
      0x7f0301f8,
      0x7f0301f9,
      0x7f0301fa,
      0x7f0301fb,
      0x7f03034b,
      0x7f03034c,
      0x7f03034d,
      0x7f03034e,
      0x7f03034f,
      0x7f030358,
      0x7f030359,
      0x7f03035a,
      0x7f030366,
      0x7f030367,
      0x7f030368,
      0x7f030396,
      0x7f030399,
      0x7f0303cc,
      0x7f0303cd,
      0x7f0303ce,
      0x7f0303cf,
      0x7f0303d0,
      0x7f0303e7,
      0x7f0303e8,
      0x7f0303e9
   };
   /**
    * The three-element array indexed by res_styleable_124_0 through res_styleable_124_2.
    */
   public static final int[] arr_styleable_124 = {
      0x01010034,
      0x7f03018c,
      0x7f03018d
   };
   /**
    * Thirty ids with no res constants here. The run 0x7f03011c to 0x7f030121 appears here at
    * positions 5 to 10 but in arr_styleable_1 at positions 3 to 8.
    */
   public static final int[] arr_styleable_125 = {
      0x010100af,
      0x01010140,
      0x7f03008c,
      0x7f0300de,
      0x7f0300df,
      0x7f03011c,
      0x7f03011d,
      0x7f03011e,
      0x7f03011f,
      0x7f030120,
      0x7f030121,
      0x7f0302b0,
      0x7f0302b1,
      0x7f0302ec,
      0x7f0302f7,
      0x7f030327,
      0x7f030328,
      0x7f030363,
      0x7f0303e2,
      0x7f0303e4,
      0x7f0303e5,
      0x7f030466,
      0x7f03046a,
      0x7f03046b,
      0x7f03046c,
      0x7f03046d,
      0x7f03046e,
      0x7f03046f,
      0x7f030471,
      0x7f030472
   };
   public static final int[] arr_styleable_126 = {
      0x01010034,
      0x01010098,
      0x010100d5,
      0x010100f6,
      0x0101013f,
      0x01010140,
      0x0101014f,
      0x7f030059
   };
   public static final int[] arr_styleable_127 = {
      0x01010320,
      0x01010321,
      0x01010322,
      0x01010323,
      0x01010324,
      0x01010325,
      0x01010326,
      0x01010327,
      0x01010328,
      0x010103fa,
      0x01010440,
      0x7f030489
   };
   public static final int[] arr_styleable_128 = {
      0x010100d0,
      0x7f03004f,
      0x7f030115,
      0x7f030116,
      0x7f03017b,
      0x7f03024a,
      0x7f03031c,
      0x7f030350,
      0x7f0303ca,
      0x7f03048c,
      0x7f03048e
   };
   public static final int[] arr_styleable_129 = {
      0x7f030119,
      0x7f03037d,
      0x7f03037e,
      0x7f03037f,
      0x7f030380
   };
   public static final int[] arr_styleable_130 = {
      0x01010000,
      0x010100da,
      0x7f030342,
      0x7f030345,
      0x7f030451
   };
   public static final int[] arr_styleable_131 = {
      0x010100d4,
      0x7f030059,
      0x7f03005a
   };
   public static final int[] arr_styleable_132 = {
      0x010100c4
   };
   /**
    * Three ids, with no res constants here. Its first id, 0x010100d0, also leads arr_styleable_9,
    * arr_styleable_113 and arr_styleable_128.
    */
   public static final int[] arr_styleable_133 = {
      0x010100d0,
      0x010100f2,
      0x010100f3
   };
}
