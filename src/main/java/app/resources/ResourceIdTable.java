/*
 * Holds two kinds of read-only data and no behavior: int constants whose values run from 0 to 71,
 * and int arrays of large ID values, two of them empty. Every field is public, static and final,
 * and the class is final, so nothing here changes after class initialization and nothing can
 * subclass it. No method in the class reads, combines or checks these values, so any pairing of an
 * index constant with an array is made by the code that uses both. The int constants are
 * compile-time constants and get copied into callers, while the arrays are single objects shared
 * by every reader.
 */
package app.resources;

/** Android 资源表中的属性下标常量与属性 ID 数组。*/
public final class ResourceIdTable {
  /**
   * Each INDEX constant holds the value written as the first number of its name. The second number
   * only tells apart constants that share a value, counted in declaration order: INDEX_23_1 here,
   * and INDEX_23_2 and INDEX_23_3 further down, all equal 23. Swapping one for another changes no
   * result.
   */
  public static final int INDEX_23_1 = 23;
  public static final int INDEX_1_1 = 1;
  public static final int INDEX_4_1 = 4;
  public static final int INDEX_7_1 = 7;
  /**
   * Values above 42 only land inside arrays of 44 or more entries. The only arrays here that long
   * are ATTRS_16842839_1 (127 entries), ATTRS_16842948_1 to _4 (124, 115, 122 and 76) and
   * ATTRS_16842766_5 (72). On any other array, INDEX_43_1 throws ArrayIndexOutOfBoundsException.
   */
  public static final int INDEX_43_1 = 43;
  /**
   * INDEX_0_1 through INDEX_0_29 are twenty-nine names for 0, the first position of any non-empty
   * array. On EMPTY_ATTRS_1 or EMPTY_ATTRS_2, which have length 0, even this index throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int INDEX_0_1 = 0;
  public static final int INDEX_24_1 = 24;
  public static final int INDEX_2_1 = 2;
  /**
   * Constants that share a value compare equal with ==, so code cannot tell INDEX_0_1 from
   * INDEX_0_2 at run time. A switch statement cannot use both as case labels, because duplicate
   * case constants are a compile error.
   */
  public static final int INDEX_0_2 = 0;
  public static final int INDEX_0_3 = 0;
  public static final int INDEX_5_1 = 5;
  public static final int INDEX_8_1 = 8;
  public static final int INDEX_44_1 = 44;
  public static final int INDEX_1_2 = 1;
  public static final int INDEX_25_1 = 25;
  public static final int INDEX_1_3 = 1;
  public static final int INDEX_1_4 = 1;
  public static final int INDEX_6_1 = 6;
  public static final int INDEX_9_1 = 9;
  public static final int INDEX_45_1 = 45;
  public static final int INDEX_2_2 = 2;
  public static final int INDEX_26_1 = 26;
  public static final int INDEX_2_3 = 2;
  public static final int INDEX_7_2 = 7;
  public static final int INDEX_10_1 = 10;
  public static final int INDEX_46_1 = 46;
  public static final int INDEX_3_1 = 3;
  public static final int INDEX_27_1 = 27;
  public static final int INDEX_3_2 = 3;
  public static final int INDEX_8_2 = 8;
  /**
   * These are constant variables, so a class that reads INDEX_12_1 stores the literal 12 in its
   * own compiled code. Editing the value here without recompiling that class leaves it still using
   * 12.
   */
  public static final int INDEX_12_1 = 12;
  public static final int INDEX_47_1 = 47;
  public static final int INDEX_4_2 = 4;
  public static final int INDEX_28_1 = 28;
  public static final int INDEX_0_4 = 0;
  public static final int INDEX_9_2 = 9;
  public static final int INDEX_14_1 = 14;
  public static final int INDEX_48_1 = 48;
  public static final int INDEX_5_2 = 5;
  public static final int INDEX_29_1 = 29;
  public static final int INDEX_1_5 = 1;
  public static final int INDEX_1_6 = 1;
  public static final int INDEX_49_1 = 49;
  public static final int INDEX_6_2 = 6;
  public static final int INDEX_30_1 = 30;
  public static final int INDEX_2_4 = 2;
  public static final int INDEX_2_5 = 2;
  public static final int INDEX_0_5 = 0;
  public static final int INDEX_0_6 = 0;
  public static final int INDEX_50_1 = 50;
  public static final int INDEX_7_3 = 7;
  public static final int INDEX_31_1 = 31;
  public static final int INDEX_3_3 = 3;
  public static final int INDEX_1_7 = 1;
  public static final int INDEX_51_1 = 51;
  public static final int INDEX_8_3 = 8;
  public static final int INDEX_32_1 = 32;
  public static final int INDEX_4_3 = 4;
  public static final int INDEX_0_7 = 0;
  public static final int INDEX_2_6 = 2;
  public static final int INDEX_0_8 = 0;
  public static final int INDEX_52_1 = 52;
  public static final int INDEX_9_3 = 9;
  public static final int INDEX_33_1 = 33;
  public static final int INDEX_6_3 = 6;
  public static final int INDEX_1_8 = 1;
  public static final int INDEX_3_4 = 3;
  public static final int INDEX_1_9 = 1;
  public static final int INDEX_53_1 = 53;
  public static final int INDEX_10_2 = 10;
  public static final int INDEX_34_1 = 34;
  public static final int INDEX_7_4 = 7;
  public static final int INDEX_2_7 = 2;
  public static final int INDEX_4_4 = 4;
  public static final int INDEX_2_8 = 2;
  public static final int INDEX_54_1 = 54;
  public static final int INDEX_11_1 = 11;
  public static final int INDEX_35_1 = 35;
  public static final int INDEX_8_4 = 8;
  public static final int INDEX_5_3 = 5;
  public static final int INDEX_3_5 = 3;
  public static final int INDEX_55_1 = 55;
  public static final int INDEX_12_2 = 12;
  public static final int INDEX_36_1 = 36;
  public static final int INDEX_9_4 = 9;
  public static final int INDEX_6_4 = 6;
  public static final int INDEX_4_5 = 4;
  public static final int INDEX_56_1 = 56;
  public static final int INDEX_13_1 = 13;
  public static final int INDEX_37_1 = 37;
  public static final int INDEX_0_9 = 0;
  public static final int INDEX_9_5 = 9;
  public static final int INDEX_5_4 = 5;
  public static final int INDEX_57_1 = 57;
  public static final int INDEX_14_2 = 14;
  public static final int INDEX_39_1 = 39;
  public static final int INDEX_0_10 = 0;
  public static final int INDEX_1_10 = 1;
  public static final int INDEX_10_3 = 10;
  public static final int INDEX_6_5 = 6;
  public static final int INDEX_58_1 = 58;
  public static final int INDEX_15_1 = 15;
  public static final int INDEX_40_1 = 40;
  public static final int INDEX_1_11 = 1;
  public static final int INDEX_2_9 = 2;
  public static final int INDEX_7_5 = 7;
  public static final int INDEX_59_1 = 59;
  public static final int INDEX_16_1 = 16;
  public static final int INDEX_41_1 = 41;
  public static final int INDEX_2_10 = 2;
  public static final int INDEX_3_6 = 3;
  public static final int INDEX_2_11 = 2;
  public static final int INDEX_8_5 = 8;
  /**
   * No constant holds 60 or 61: the values jump from INDEX_59_1 straight to INDEX_62_1. A search
   * for a name meaning position 60 finds none here.
   */
  public static final int INDEX_62_1 = 62;
  public static final int INDEX_17_1 = 17;
  public static final int INDEX_3_7 = 3;
  public static final int INDEX_4_6 = 4;
  public static final int INDEX_3_8 = 3;
  public static final int INDEX_9_6 = 9;
  public static final int INDEX_63_1 = 63;
  public static final int INDEX_18_1 = 18;
  public static final int INDEX_0_11 = 0;
  public static final int INDEX_4_7 = 4;
  public static final int INDEX_4_8 = 4;
  public static final int INDEX_10_4 = 10;
  public static final int INDEX_64_1 = 64;
  public static final int INDEX_19_1 = 19;
  public static final int INDEX_1_12 = 1;
  public static final int INDEX_5_5 = 5;
  public static final int INDEX_5_6 = 5;
  public static final int INDEX_11_2 = 11;
  public static final int INDEX_65_1 = 65;
  public static final int INDEX_20_1 = 20;
  public static final int INDEX_0_12 = 0;
  public static final int INDEX_2_12 = 2;
  public static final int INDEX_6_6 = 6;
  public static final int INDEX_6_7 = 6;
  public static final int INDEX_12_3 = 12;
  public static final int INDEX_66_1 = 66;
  public static final int INDEX_21_1 = 21;
  public static final int INDEX_1_13 = 1;
  public static final int INDEX_3_9 = 3;
  public static final int INDEX_7_6 = 7;
  public static final int INDEX_13_2 = 13;
  public static final int INDEX_67_1 = 67;
  public static final int INDEX_23_2 = 23;
  public static final int INDEX_8_6 = 8;
  public static final int INDEX_14_3 = 14;
  public static final int INDEX_68_1 = 68;
  public static final int INDEX_0_13 = 0;
  public static final int INDEX_9_7 = 9;
  public static final int INDEX_15_2 = 15;
  public static final int INDEX_69_1 = 69;
  public static final int INDEX_1_14 = 1;
  public static final int INDEX_0_14 = 0;
  public static final int INDEX_0_15 = 0;
  public static final int INDEX_16_2 = 16;
  public static final int INDEX_70_1 = 70;
  public static final int INDEX_2_13 = 2;
  public static final int INDEX_1_15 = 1;
  public static final int INDEX_0_16 = 0;
  public static final int INDEX_1_16 = 1;
  public static final int INDEX_17_2 = 17;
  /**
   * 71 is the largest value of any index constant. It is the last valid position of the 72-entry
   * ATTRS_16842766_5 and lies inside ATTRS_16842839_1 and ATTRS_16842948_1 to _4. On every other
   * array here it throws ArrayIndexOutOfBoundsException.
   */
  public static final int INDEX_71_1 = 71;
  public static final int INDEX_3_10 = 3;
  public static final int INDEX_2_14 = 2;
  public static final int INDEX_1_17 = 1;
  public static final int INDEX_2_15 = 2;
  public static final int INDEX_18_2 = 18;
  public static final int INDEX_3_11 = 3;
  public static final int INDEX_2_16 = 2;
  public static final int INDEX_3_12 = 3;
  public static final int INDEX_19_2 = 19;
  public static final int INDEX_0_17 = 0;
  public static final int INDEX_4_9 = 4;
  public static final int INDEX_3_13 = 3;
  public static final int INDEX_4_10 = 4;
  public static final int INDEX_20_2 = 20;
  public static final int INDEX_1_18 = 1;
  public static final int INDEX_0_18 = 0;
  public static final int INDEX_5_7 = 5;
  public static final int INDEX_4_11 = 4;
  public static final int INDEX_5_8 = 5;
  public static final int INDEX_21_2 = 21;
  public static final int INDEX_2_17 = 2;
  public static final int INDEX_1_19 = 1;
  public static final int INDEX_5_9 = 5;
  public static final int INDEX_6_8 = 6;
  public static final int INDEX_22_1 = 22;
  public static final int INDEX_3_14 = 3;
  public static final int INDEX_0_19 = 0;
  public static final int INDEX_6_9 = 6;
  public static final int INDEX_7_7 = 7;
  public static final int INDEX_23_3 = 23;
  public static final int INDEX_4_12 = 4;
  public static final int INDEX_1_20 = 1;
  public static final int INDEX_7_8 = 7;
  public static final int INDEX_8_7 = 8;
  public static final int INDEX_24_2 = 24;
  public static final int INDEX_5_10 = 5;
  public static final int INDEX_2_18 = 2;
  public static final int INDEX_11_3 = 11;
  public static final int INDEX_9_8 = 9;
  public static final int INDEX_25_2 = 25;
  public static final int INDEX_6_10 = 6;
  public static final int INDEX_3_15 = 3;
  public static final int INDEX_12_4 = 12;
  public static final int INDEX_26_2 = 26;
  public static final int INDEX_7_9 = 7;
  public static final int INDEX_4_13 = 4;
  public static final int INDEX_27_2 = 27;
  public static final int INDEX_8_8 = 8;
  public static final int INDEX_5_11 = 5;
  public static final int INDEX_0_20 = 0;
  public static final int INDEX_28_2 = 28;
  public static final int INDEX_9_9 = 9;
  public static final int INDEX_6_11 = 6;
  public static final int INDEX_1_21 = 1;
  public static final int INDEX_0_21 = 0;
  public static final int INDEX_29_2 = 29;
  public static final int INDEX_0_22 = 0;
  public static final int INDEX_10_5 = 10;
  public static final int INDEX_7_10 = 7;
  public static final int INDEX_2_19 = 2;
  public static final int INDEX_30_2 = 30;
  public static final int INDEX_1_22 = 1;
  public static final int INDEX_11_4 = 11;
  public static final int INDEX_8_9 = 8;
  public static final int INDEX_3_16 = 3;
  public static final int INDEX_31_2 = 31;
  public static final int INDEX_2_20 = 2;
  public static final int INDEX_12_5 = 12;
  public static final int INDEX_9_10 = 9;
  public static final int INDEX_4_14 = 4;
  public static final int INDEX_32_2 = 32;
  public static final int INDEX_13_3 = 13;
  public static final int INDEX_0_23 = 0;
  public static final int INDEX_10_6 = 10;
  public static final int INDEX_6_12 = 6;
  public static final int INDEX_33_2 = 33;
  public static final int INDEX_14_4 = 14;
  public static final int INDEX_1_23 = 1;
  public static final int INDEX_11_5 = 11;
  public static final int INDEX_7_11 = 7;
  public static final int INDEX_34_2 = 34;
  public static final int INDEX_15_3 = 15;
  public static final int INDEX_12_6 = 12;
  public static final int INDEX_8_10 = 8;
  public static final int INDEX_0_24 = 0;
  public static final int INDEX_35_2 = 35;
  public static final int INDEX_16_3 = 16;
  public static final int INDEX_13_4 = 13;
  public static final int INDEX_9_11 = 9;
  public static final int INDEX_0_25 = 0;
  public static final int INDEX_36_2 = 36;
  public static final int INDEX_17_3 = 17;
  public static final int INDEX_0_26 = 0;
  public static final int INDEX_14_5 = 14;
  public static final int INDEX_10_7 = 10;
  public static final int INDEX_1_24 = 1;
  public static final int INDEX_37_2 = 37;
  public static final int INDEX_18_3 = 18;
  public static final int INDEX_15_4 = 15;
  public static final int INDEX_2_21 = 2;
  /**
   * INDEX_38_1 is the only constant for 38 yet appears late, after INDEX_37_2. A suffix of 1 marks
   * the first name given to a value, not an early place in the list.
   */
  public static final int INDEX_38_1 = 38;
  public static final int INDEX_19_3 = 19;
  public static final int INDEX_16_4 = 16;
  public static final int INDEX_0_27 = 0;
  public static final int INDEX_3_17 = 3;
  public static final int INDEX_39_2 = 39;
  public static final int INDEX_20_3 = 20;
  public static final int INDEX_19_4 = 19;
  public static final int INDEX_1_25 = 1;
  public static final int INDEX_4_15 = 4;
  public static final int INDEX_40_2 = 40;
  public static final int INDEX_21_3 = 21;
  public static final int INDEX_20_4 = 20;
  public static final int INDEX_0_28 = 0;
  public static final int INDEX_2_22 = 2;
  public static final int INDEX_5_12 = 5;
  public static final int INDEX_41_2 = 41;
  public static final int INDEX_22_2 = 22;
  public static final int INDEX_0_29 = 0;
  public static final int INDEX_21_4 = 21;
  public static final int INDEX_1_26 = 1;
  public static final int INDEX_3_18 = 3;
  public static final int INDEX_6_13 = 6;
  /**
   * The constants are ordered neither by value nor by suffix, so finding every name for one value
   * means scanning the whole list. For example, 42 has only INDEX_42_1, while 0 has twenty-nine
   * names.
   */
  public static final int INDEX_42_1 = 42;

  /**
   * The number in each array's name repeats its first element, and the trailing number tells apart
   * arrays that start with the same value. This array rises strictly from 2130968687 to 2130969788
   * across 29 entries, so positions 0 to 28 are valid. INDEX_28_1 reads 2130969788, and INDEX_29_1
   * throws.
   */
  public static final int[] ATTRS_2130968687_1 = new int[] {
    2130968687,
    2130968694,
    2130968695,
    2130968909,
    2130968910,
    2130968911,
    2130968912,
    2130968913,
    2130968914,
    2130968953,
    2130968972,
    2130968973,
    2130969004,
    2130969124,
    2130969132,
    2130969138,
    2130969139,
    2130969143,
    2130969162,
    2130969185,
    2130969313,
    2130969463,
    2130969511,
    2130969519,
    2130969520,
    2130969640,
    2130969644,
    2130969774,
    2130969788
  };

  /**
   * Single-entry array, so only index 0 is valid and every INDEX_0_n constant reads 16842931. The
   * ATTRS_16842931_2, _3 and _4 arrays start with the same value but have 7, 4 and 35 entries.
   */
  public static final int[] ATTRS_16842931_1 = new int[] {16842931};
  public static final int[] ATTRS_16843071_1 = new int[] {16843071};
  /**
   * With length 0, a loop over this array runs no iterations and any index throws. EMPTY_ATTRS_2
   * is a separate object with the same zero elements, so EMPTY_ATTRS_1 == EMPTY_ATTRS_2 is false
   * while Arrays.equals on the two is true.
   */
  public static final int[] EMPTY_ATTRS_1 = new int[] {};
  /**
   * Shares its first two values with ATTRS_2130968687_1 and then diverges: 2130968843 at position
   * 2 does not occur in that array at all. Its 6 entries allow indices 0 to 5 only.
   */
  public static final int[] ATTRS_2130968687_2 = new int[] {
    2130968687,
    2130968694,
    2130968843,
    2130969124,
    2130969644,
    2130969788
  };
  public static final int[] ATTRS_2130969031_1 = new int[] {2130969031, 2130969168};
  /**
   * Values in these arrays fall in two numeric ranges, one near 16.8 million and one above 2.13
   * billion. Where an array mixes them, as this one does, the smaller value comes first and the
   * list keeps rising. The larger values sit close to Integer.MAX_VALUE, so int sums overflow:
   * 2130968687 + 2130968694 gives -33029915, which means arithmetic on them needs long.
   */
  public static final int[] ATTRS_16842994_1 = new int[] {
    16842994,
    2130968751,
    2130968754,
    2130969301,
    2130969302,
    2130969459,
    2130969583,
    2130969591
  };
  /**
   * Holds exactly the six values of ATTRS_16843036_2, in the same order, yet the two are separate
   * arrays. Arrays.equals reports them equal and == does not, and a write to an element of one
   * leaves the other unchanged.
   */
  public static final int[] ATTRS_16843036_1 = new int[] {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  public static final int[] ATTRS_16842960_1 = new int[] {16842960, 16843161};
  public static final int[] ATTRS_16843161_1 = new int[] {16843161, 16843849, 16843850, 16843851};
  /**
   * A value can sit at different positions in different arrays, so an index means something only
   * together with one array. 2130969004 is at position 3 here, position 12 in ATTRS_2130968687_1
   * and position 0 in ATTRS_2130969004_1.
   */
  public static final int[] ATTRS_16842964_1 = new int[] {
    16842964,
    16843919,
    16844096,
    2130969004,
    2130969032,
    2130969290,
    2130969291,
    2130969292,
    2130969630
  };
  public static final int[] ATTRS_2130969621_1 = new int[] {
    2130969621,
    2130969622,
    2130969626,
    2130969627
  };
  public static final int[] ATTRS_2130969286_1 = new int[] {
    2130969286,
    2130969287,
    2130969288
  };
  public static final int[] EMPTY_ATTRS_2 = new int[] {};
  public static final int[] ATTRS_16843033_1 = new int[] {
    16843033, 2130969610, 2130969771, 2130969772
  };
  public static final int[] ATTRS_16843074_1 = new int[] {
    16843074, 2130969767, 2130969768, 2130969769
  };
  public static final int[] ATTRS_16842804_1 = new int[] {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };
  /**
   * Shares only its first value with ATTRS_16842804_1. Only the suffix tells the eight
   * ATTRS_16842804 arrays apart, and their lengths are 7, 22, 42, 3, 12, 27, 3 and 8 in suffix
   * order.
   */
  public static final int[] ATTRS_16842804_2 = new int[] {
    16842804,
    2130968681,
    2130968682,
    2130968683,
    2130968684,
    2130968685,
    2130968985,
    2130968986,
    2130968987,
    2130968988,
    2130968990,
    2130968991,
    2130968992,
    2130968993,
    2130969008,
    2130969064,
    2130969100,
    2130969109,
    2130969211,
    2130969294,
    2130969686,
    2130969741
  };
  /**
   * The longest array here, with 127 entries, so every index constant from 0 to 71 is in range. It
   * covers 2130968578 to 2130968610 except 2130968591, which is found instead in ATTRS_16842754_1.
   * From 2130968592 on, each position is one less than that value minus 2130968578.
   */
  public static final int[] ATTRS_16842839_1 = new int[] {
    16842839,
    16842926,
    2130968578,
    2130968579,
    2130968580,
    2130968581,
    2130968582,
    2130968583,
    2130968584,
    2130968585,
    2130968586,
    2130968587,
    2130968588,
    2130968589,
    2130968590,
    2130968592,
    2130968593,
    2130968594,
    2130968595,
    2130968596,
    2130968597,
    2130968598,
    2130968599,
    2130968600,
    2130968601,
    2130968602,
    2130968603,
    2130968604,
    2130968605,
    2130968606,
    2130968607,
    2130968608,
    2130968609,
    2130968610,
    2130968614,
    2130968658,
    2130968659,
    2130968660,
    2130968661,
    2130968679,
    2130968724,
    2130968743,
    2130968744,
    2130968745,
    2130968746,
    2130968747,
    2130968756,
    2130968757,
    2130968790,
    2130968801,
    2130968856,
    2130968857,
    2130968858,
    2130968860,
    2130968861,
    2130968862,
    2130968863,
    2130968882,
    2130968884,
    2130968895,
    2130968924,
    2130968969,
    2130968970,
    2130968971,
    2130968975,
    2130968980,
    2130968997,
    2130968998,
    2130969001,
    2130969002,
    2130969003,
    2130969138,
    2130969156,
    2130969297,
    2130969298,
    2130969299,
    2130969300,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969308,
    2130969309,
    2130969310,
    2130969311,
    2130969488,
    2130969489,
    2130969490,
    2130969510,
    2130969512,
    2130969527,
    2130969529,
    2130969530,
    2130969531,
    2130969556,
    2130969557,
    2130969558,
    2130969559,
    2130969601,
    2130969602,
    2130969651,
    2130969709,
    2130969711,
    2130969712,
    2130969713,
    2130969715,
    2130969716,
    2130969717,
    2130969718,
    2130969729,
    2130969730,
    2130969791,
    2130969792,
    2130969794,
    2130969795,
    2130969840,
    2130969854,
    2130969855,
    2130969856,
    2130969857,
    2130969858,
    2130969859,
    2130969860,
    2130969861,
    2130969862,
    2130969863
  };
  public static final int[] ATTRS_2130968688_1 = new int[] {
    2130968688,
    2130968698,
    2130968699,
    2130968701,
    2130968702,
    2130968703,
    2130969140,
    2130969141,
    2130969391,
    2130969469,
    2130969838,
    2130969839
  };
  public static final int[] ATTRS_16843065_1 = new int[] {
    16843065,
    2130969129,
    2130969163,
    2130969403,
    2130969576,
    2130969578,
    2130969803,
    2130969806,
    2130969811
  };
  public static final int[] ATTRS_2130968618_1 = new int[] {
    2130968618,
    2130968696,
    2130969004,
    2130969050,
    2130969051,
    2130969052,
    2130969053,
    2130969054,
    2130969055,
    2130969056,
    2130969133,
    2130969399,
    2130969462,
    2130969481,
    2130969483,
    2130969484,
    2130969541
  };
  public static final int[] ATTRS_16843072_1 = new int[] {
    16843072, 2130968899, 2130969179
  };
  /**
   * 24 entries. Positions 14 to 20 hold, in order, the seven values of ATTRS_2130969340_1, so
   * position k there is position k + 14 here. For example, 2130969342 is read with index 2 from
   * the short array and index 16 from this one.
   */
  public static final int[] ATTRS_16843039_1 = new int[] {
    16843039,
    16843040,
    16843840,
    2130968696,
    2130968710,
    2130968711,
    2130968712,
    2130968713,
    2130968714,
    2130968716,
    2130968717,
    2130968718,
    2130968719,
    2130969117,
    2130969340,
    2130969341,
    2130969342,
    2130969481,
    2130969483,
    2130969484,
    2130969487,
    2130969563,
    2130969571,
    2130969575
  };
  public static final int[] ATTRS_2130968662_1 = new int[] {2130968662};
  public static final int[] ATTRS_2130969526_1 = new int[] {
    2130969526, 2130969574
  };
  public static final int[] ATTRS_16843071_2 = new int[] {
    16843071,
    16843072,
    2130968767,
    2130968768,
    2130968769,
    2130968771,
    2130968772,
    2130968773,
    2130968915,
    2130968916,
    2130968918,
    2130968919,
    2130968921
  };
  public static final int[] ATTRS_16843016_1 = new int[] {
    16843016,
    2130968787,
    2130968788,
    2130968789
  };
  /**
   * 42 entries, so valid positions run 0 to 41. INDEX_41_1 reads the last value 2130969746, and
   * INDEX_42_1 and every larger constant throw here.
   */
  public static final int[] ATTRS_16842804_3 = new int[] {
    16842804,
    16842901,
    16842904,
    16842923,
    16843039,
    16843087,
    16843237,
    2130968793,
    2130968794,
    2130968798,
    2130968799,
    2130968802,
    2130968803,
    2130968804,
    2130968806,
    2130968807,
    2130968808,
    2130968809,
    2130968810,
    2130968811,
    2130968812,
    2130968817,
    2130968818,
    2130968819,
    2130968821,
    2130968836,
    2130968837,
    2130968838,
    2130968839,
    2130968840,
    2130968841,
    2130968842,
    2130969020,
    2130969130,
    2130969144,
    2130969148,
    2130969543,
    2130969563,
    2130969571,
    2130969580,
    2130969731,
    2130969746
  };
  public static final int[] ATTRS_2130968792_1 = new int[] {
    2130968792,
    2130968813,
    2130968814,
    2130968815,
    2130969560,
    2130969592,
    2130969593
  };
  public static final int[] ATTRS_2130969164_1 = new int[] {
    2130969164, 2130969166, 2130969167
  };
  public static final int[] ATTRS_2130968832_1 = new int[] {
    2130968832, 2130968835
  };
  public static final int[] ATTRS_2130968833_1 = new int[] {
    2130968833, 2130969371, 2130969561
  };
  public static final int[] ATTRS_2130968847_1 = new int[] {
    2130968847,
    2130968848,
    2130968849,
    2130968922,
    2130969034,
    2130969035,
    2130969036,
    2130969037,
    2130969038,
    2130969039,
    2130969040,
    2130969041,
    2130969049,
    2130969111,
    2130969394,
    2130969550,
    2130969552,
    2130969631,
    2130969774,
    2130969776,
    2130969777,
    2130969784,
    2130969787,
    2130969790
  };
  public static final int[] ATTRS_2130969224_1 = new int[] {2130969224, 2130969225};
  public static final int[] ATTRS_16843173_1 = new int[] {
    16843173,
    16843551,
    16844359,
    2130968663,
    2130969207
  };
  public static final int[] ATTRS_16843015_1 = new int[] {
    16843015, 2130968748, 2130968758, 2130968759
  };
  /**
   * 124 entries, including an unbroken run from 2130969226 to 2130969271. 2130969272, the next
   * value after that run, is absent here but is at position 4 of ATTRS_16842931_2.
   */
  public static final int[] ATTRS_16842948_1 = new int[] {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968667,
    2130968670,
    2130968705,
    2130968706,
    2130968707,
    2130968786,
    2130968904,
    2130968905,
    2130968984,
    2130969080,
    2130969081,
    2130969082,
    2130969083,
    2130969084,
    2130969085,
    2130969086,
    2130969087,
    2130969088,
    2130969089,
    2130969090,
    2130969091,
    2130969092,
    2130969094,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969120,
    2130969226,
    2130969227,
    2130969228,
    2130969229,
    2130969230,
    2130969231,
    2130969232,
    2130969233,
    2130969234,
    2130969235,
    2130969236,
    2130969237,
    2130969238,
    2130969239,
    2130969240,
    2130969241,
    2130969242,
    2130969243,
    2130969244,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969284,
    2130969289,
    2130969453,
    2130969454,
    2130969496,
    2130969503,
    2130969508,
    2130969521,
    2130969522,
    2130969523,
    2130969814,
    2130969816,
    2130969818,
    2130969845
  };
  public static final int[] ATTRS_16842948_2 = new int[] {
    16842948,
    16842965,
    16842966,
    16842967,
    16842968,
    16842969,
    16842972,
    16842996,
    16842997,
    16842998,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843699,
    16843700,
    16843701,
    16843702,
    16843840,
    16844091,
    16844092,
    2130968705,
    2130968706,
    2130968707,
    2130968786,
    2130968825,
    2130968826,
    2130968827,
    2130968828,
    2130968829,
    2130968901,
    2130968904,
    2130968905,
    2130969080,
    2130969081,
    2130969082,
    2130969083,
    2130969084,
    2130969085,
    2130969086,
    2130969087,
    2130969088,
    2130969089,
    2130969090,
    2130969091,
    2130969092,
    2130969094,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969120,
    2130969218,
    2130969226,
    2130969227,
    2130969228,
    2130969229,
    2130969230,
    2130969231,
    2130969232,
    2130969233,
    2130969234,
    2130969235,
    2130969236,
    2130969237,
    2130969238,
    2130969239,
    2130969240,
    2130969241,
    2130969242,
    2130969243,
    2130969244,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969284,
    2130969285,
    2130969289
  };
  public static final int[] ATTRS_2130968907_1 = new int[] {
    2130968907, 2130969507
  };
  /**
   * 122 entries. Compared with ATTRS_16842948_1, this adds 16843189, 16843190, 2130968900 and
   * 2130968968, and lacks 2130969244, 2130969267, 2130969521, 2130969522, 2130969814 and
   * 2130969845: 124 + 4 - 6 = 122. Values after each insertion therefore sit at shifted positions
   * between the two arrays.
   */
  public static final int[] ATTRS_16842948_3 = new int[] {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843189,
    16843190,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968667,
    2130968670,
    2130968705,
    2130968706,
    2130968707,
    2130968786,
    2130968900,
    2130968904,
    2130968905,
    2130968968,
    2130968984,
    2130969080,
    2130969081,
    2130969082,
    2130969083,
    2130969084,
    2130969085,
    2130969086,
    2130969087,
    2130969088,
    2130969089,
    2130969090,
    2130969091,
    2130969092,
    2130969094,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969120,
    2130969226,
    2130969227,
    2130969228,
    2130969229,
    2130969230,
    2130969231,
    2130969232,
    2130969233,
    2130969234,
    2130969235,
    2130969236,
    2130969237,
    2130969238,
    2130969239,
    2130969240,
    2130969241,
    2130969242,
    2130969243,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969284,
    2130969289,
    2130969453,
    2130969454,
    2130969496,
    2130969503,
    2130969508,
    2130969523,
    2130969816,
    2130969818
  };
  public static final int[] ATTRS_2130969206_1 = new int[] {
    2130969206, 2130969629
  };
  /**
   * Holds 2130969272, the value that ATTRS_16842948_1 and _3 skip, at position 4. With 7 entries,
   * indices 0 to 6 are valid.
   */
  public static final int[] ATTRS_16842931_2 = new int[] {
    16842931,
    2130969221,
    2130969222,
    2130969223,
    2130969272,
    2130969282,
    2130969283
  };
  public static final int[] ATTRS_2130968677_1 = new int[] {
    2130968677,
    2130968947,
    2130968948,
    2130968949,
    2130968950,
    2130968951,
    2130968952,
    2130968954,
    2130968955,
    2130968956,
    2130969401
  };
  public static final int[] ATTRS_2130968675_1 = new int[] {
    2130968675,
    2130968676,
    2130968704,
    2130968855,
    2130968989,
    2130969116,
    2130969600,
    2130969752
  };
  /**
   * Single-entry array whose one value also appears inside longer arrays at other positions, such
   * as position 3 of ATTRS_16842964_1. Only index 0 is valid here.
   */
  public static final int[] ATTRS_2130969004_1 = new int[] {2130969004};
  public static final int[] ATTRS_2130968846_1 = new int[] {
    2130968846,
    2130969004,
    2130969042,
    2130969043,
    2130969130,
    2130969580,
    2130969584
  };
  public static final int[] ATTRS_2130968708_1 = new int[] {2130968708, 2130968709};
  public static final int[] ATTRS_16842766_1 = new int[] {
    16842766,
    2130968696,
    2130968697,
    2130968723,
    2130969004,
    2130969020,
    2130969057,
    2130969058,
    2130969130,
    2130969142,
    2130969393,
    2130969518,
    2130969543,
    2130969563,
    2130969571,
    2130969580,
    2130969833
  };
  /**
   * Same first value as ATTRS_2130968708_1 but one entry shorter: index 1 reads 2130968709 there
   * and throws here.
   */
  public static final int[] ATTRS_2130968708_2 = new int[] {2130968708};
  public static final int[] ATTRS_2130969196_1 = new int[] {2130969196, 2130969295};
  public static final int[] ATTRS_2130969101_1 = new int[] {
    2130969101,
    2130969102,
    2130969103,
    2130969104,
    2130969105,
    2130969106,
    2130969107
  };
  public static final int[] ATTRS_16844082_1 = new int[] {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969099,
    2130969108,
    2130969109,
    2130969110,
    2130969823
  };
  public static final int[] ATTRS_16843017_1 = new int[] {
    16843017, 16843264, 2130969113
  };
  public static final int[] ATTRS_16842755_1 = new int[] {
    16842755, 16842960, 16842961
  };
  /**
   * Lacks the middle value 16842960 of ATTRS_16842755_1, so 16842961 moves from position 2 there
   * to position 1 here. INDEX_2_n reads it only from the longer array.
   */
  public static final int[] ATTRS_16842755_2 = new int[] {16842755, 16842961};
  public static final int[] ATTRS_16843165_1 = new int[] {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051
  };
  public static final int[] ATTRS_16843173_2 = new int[] {16843173, 16844052};
  public static final int[] ATTRS_2130968665_1 = new int[] {
    2130968665,
    2130968720,
    2130968742,
    2130968923,
    2130968944,
    2130969157,
    2130969158,
    2130969159,
    2130969160,
    2130969479,
    2130969545,
    2130969546,
    2130969547,
    2130969847
  };
  /**
   * Its values match a contiguous slice of ATTRS_16843039_1 but form an array of their own.
   * Changing an element here leaves that slice as it was.
   */
  public static final int[] ATTRS_2130969340_1 = new int[] {
    2130969340, 2130969341, 2130969342, 2130969481, 2130969483, 2130969484, 2130969487
  };
  public static final int[] ATTRS_16843551_1 = new int[] {
    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
    16843560, 16843770, 16843840, 2130968946, 2130969114, 2130969453, 2130969455,
    2130969814, 2130969816, 2130969818
  };
  public static final int[] ATTRS_16843551_2 = new int[] {
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968946, 2130969114, 2130969453, 2130969455, 2130969816, 2130969818,
    2130969849, 2130969850, 2130969851, 2130969852, 2130969853
  };
  public static final int[] ATTRS_2130968946_1 = new int[] {
    2130968946,
    2130968984,
    2130969114,
    2130969204,
    2130969455,
    2130969496,
    2130969498,
    2130969499,
    2130969500,
    2130969501,
    2130969594,
    2130969816
  };
  /**
   * Differs from ATTRS_16843551_2 only at the tail: it holds 2130969848 to 2130969852, while that
   * array holds 2130969849 to 2130969853. Both have 21 entries, so positions 16 to 20 read values
   * one lower here than there.
   */
  public static final int[] ATTRS_16843551_3 = new int[] {
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968946, 2130969114, 2130969453, 2130969455, 2130969816, 2130969818,
    2130969848, 2130969849, 2130969850, 2130969851, 2130969852
  };
  public static final int[] ATTRS_2130969114_1 = new int[] {
    2130969114,
    2130969455,
    2130969456,
    2130969457,
    2130969471,
    2130969473,
    2130969474,
    2130969820,
    2130969821,
    2130969822,
    2130969842,
    2130969843,
    2130969844
  };
  /**
   * 76 entries. The run from 2130969226 skips 2130969260, which is found instead at position 2 of
   * ATTRS_16842972_1. From 2130969261 on, positions here are one lower than an unbroken run would
   * give.
   */
  public static final int[] ATTRS_16842948_4 = new int[] {
    16842948,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843701,
    16843702,
    2130968705,
    2130968706,
    2130968707,
    2130968786,
    2130968904,
    2130968905,
    2130969120,
    2130969226,
    2130969227,
    2130969228,
    2130969229,
    2130969230,
    2130969231,
    2130969232,
    2130969233,
    2130969234,
    2130969235,
    2130969236,
    2130969237,
    2130969238,
    2130969239,
    2130969240,
    2130969241,
    2130969242,
    2130969243,
    2130969244,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969284,
    2130969289,
    2130969392,
    2130969396,
    2130969402,
    2130969406
  };
  public static final int[] ATTRS_16842927_1 = new int[] {
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    2130968973,
    2130968978,
    2130969397,
    2130969579
  };
  public static final int[] ATTRS_16842931_3 = new int[] {
    16842931, 16842996, 16842997, 16843137
  };
  public static final int[] ATTRS_2130969161_1 = new int[] {2130969161, 2130969165};
  public static final int[] ATTRS_16843436_1 = new int[] {16843436, 16843437};
  public static final int[] ATTRS_2130968689_1 = new int[] {
    2130968689, 2130968690, 2130968691, 2130968692
  };
  public static final int[] ATTRS_2130969343_1 = new int[] {
    2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348
  };
  public static final int[] ATTRS_16843296_1 = new int[] {
    16843296, 16843916, 2130969587, 2130969588, 2130969589, 2130969590
  };
  public static final int[] ATTRS_16842964_2 = new int[] {
    16842964,
    16843191,
    16843192,
    16843193,
    16843194,
    16843237,
    2130968696,
    2130968697,
    2130968932,
    2130969004,
    2130969143,
    2130969145,
    2130969146,
    2130969147,
    2130969149,
    2130969150,
    2130969543,
    2130969563,
    2130969571,
    2130969632,
    2130969633,
    2130969789
  };
  public static final int[] ATTRS_16842766_2 = new int[] {
    16842766, 2130968791, 2130969560, 2130969593
  };
  public static final int[] ATTRS_16843277_1 = new int[] {
    16843277,
    2130968957,
    2130968958,
    2130968959,
    2130968960,
    2130969468,
    2130969528,
    2130969868,
    2130969869,
    2130969870
  };
  public static final int[] ATTRS_16843191_1 = new int[] {
    16843191,
    16843192,
    16843193,
    16843194,
    2130969177,
    2130969189,
    2130969190,
    2130969197,
    2130969198,
    2130969202
  };
  public static final int[] ATTRS_16843237_1 = new int[] {
    16843237,
    2130968770,
    2130968793,
    2130968795,
    2130968796,
    2130968797,
    2130968798,
    2130969543,
    2130969563,
    2130969571,
    2130969623,
    2130969632,
    2130969633
  };
  /**
   * Contains 2130968748 and 2130968758 from ATTRS_16843015_1 but not 2130968759, and adds further
   * values between them. 2130968758 is at position 2 there and position 5 here.
   */
  public static final int[] ATTRS_16843015_2 = new int[] {
    16843015,
    2130968748,
    2130968750,
    2130968752,
    2130968753,
    2130968758,
    2130968785,
    2130968800,
    2130969021,
    2130969028,
    2130969835
  };
  public static final int[] ATTRS_2130969624_1 = new int[] {2130969624, 2130969625};
  public static final int[] ATTRS_2130968974_1 = new int[] {
    2130968974, 2130968976, 2130968977, 2130968979, 2130969212
  };
  public static final int[] ATTRS_2130968758_1 = new int[] {2130968758, 2130969835};
  /**
   * This pair appears side by side in several longer arrays, for example at positions 21 and 22 of
   * ATTRS_16843039_1. An index that fits the pair here is therefore off by 21 there.
   */
  public static final int[] ATTRS_2130969563_1 = new int[] {2130969563, 2130969571};
  public static final int[] ATTRS_2130969755_1 = new int[] {
    2130969755,
    2130969756,
    2130969757,
    2130969807,
    2130969808,
    2130969809
  };
  public static final int[] ATTRS_16843958_1 = new int[] {
    16843958, 16844159, 2130969294
  };
  /**
   * Differs from ATTRS_16843958_1 only in its first value, so indices 1 and 2 read 16844159 and
   * 2130969294 from both arrays alike.
   */
  public static final int[] ATTRS_16842804_4 = new int[] {
    16842804, 16844159, 2130969294
  };
  public static final int[] ATTRS_2130968834_1 = new int[] {2130968834, 2130969205};
  public static final int[] ATTRS_2130969314_1 = new int[] {
    2130969314, 2130969316, 2130969462, 2130969641, 2130969775
  };
  public static final int[] ATTRS_16842766_3 = new int[] {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  /**
   * 23 entries spread over wrapped lines, where the line breaks carry no meaning. 2130968591 sits
   * at position 13, right after the thirteen values near 16.8 million.
   */
  public static final int[] ATTRS_16842754_1 = new int[] {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
    16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613,
    2130968664, 2130968908, 2130969149, 2130969150, 2130969470, 2130969577,
    2130969797
  };
  public static final int[] ATTRS_16842926_1 = new int[] {
    16842926,
    16843052,
    16843053,
    16843054,
    16843055,
    16843056,
    16843057,
    2130969517,
    2130969634
  };
  public static final int[] ATTRS_2130969407_1 = new int[] {
    2130969407,
    2130969408,
    2130969409,
    2130969410,
    2130969411,
    2130969412
  };
  public static final int[] ATTRS_2130968667_1 = new int[] {
    2130968667,
    2130968670,
    2130968984,
    2130969452,
    2130969454,
    2130969496,
    2130969521,
    2130969522,
    2130969523,
    2130969816
  };
  public static final int[] ATTRS_2130969472_1 = new int[] {2130969472, 2130969475};
  public static final int[] ATTRS_2130968673_1 = new int[] {
    2130968673, 2130968945, 2130969218, 2130969413, 2130969453, 2130969581
  };
  public static final int[] ATTRS_2130968961_1 = new int[] {2130968961, 2130969219};
  public static final int[] ATTRS_2130969683_1 = new int[] {
    2130969683, 2130969684, 2130969685
  };
  public static final int[] ATTRS_16843093_1 = new int[] {
    16843093, 16843097, 16843173, 2130969339, 2130969563
  };
  public static final int[] ATTRS_2130968696_1 = new int[] {
    2130968696,
    2130969004,
    2130969175,
    2130969176,
    2130969181,
    2130969182,
    2130969186,
    2130969187,
    2130969188,
    2130969200,
    2130969201,
    2130969202,
    2130969210,
    2130969398
  };
  public static final int[] ATTRS_2130969123_1 = new int[] {
    2130969123,
    2130969184,
    2130969400,
    2130969481,
    2130969487
  };
  /**
   * 35 entries, so INDEX_34_1 and INDEX_34_2 reach the last value 2130969798, and INDEX_35_1
   * throws.
   */
  public static final int[] ATTRS_16842931_4 = new int[] {
    16842931,
    16842964,
    16842973,
    16843039,
    2130968726,
    2130968976,
    2130968977,
    2130968995,
    2130969004,
    2130969123,
    2130969176,
    2130969178,
    2130969180,
    2130969181,
    2130969182,
    2130969183,
    2130969188,
    2130969189,
    2130969190,
    2130969191,
    2130969192,
    2130969193,
    2130969194,
    2130969195,
    2130969199,
    2130969202,
    2130969203,
    2130969398,
    2130969563,
    2130969571,
    2130969635,
    2130969636,
    2130969637,
    2130969638,
    2130969798
  };
  public static final int[] ATTRS_2130968831_1 = new int[] {2130968831, 2130969682};
  public static final int[] ATTRS_2130968678_1 = new int[] {
    2130968678,
    2130968981,
    2130968982,
    2130968983,
    2130969293,
    2130969388,
    2130969395,
    2130969458,
    2130969466,
    2130969477,
    2130969544,
    2130969605,
    2130969606,
    2130969607,
    2130969608,
    2130969609,
    2130969799,
    2130969800,
    2130969801
  };
  public static final int[] ATTRS_16843126_1 = new int[] {
    16843126, 16843465, 2130969478
  };
  public static final int[] ATTRS_2130969620_1 = new int[] {2130969620};
  public static final int[] ATTRS_16842972_1 = new int[] {
    16842972, 16843551, 2130969260, 2130969453, 2130969845
  };
  public static final int[] ATTRS_2130969371_1 = new int[] {2130969371};
  public static final int[] ATTRS_2130969404_1 = new int[] {2130969404, 2130969837};
  public static final int[] ATTRS_2130969480_1 = new int[] {2130969480, 2130969486};
  public static final int[] ATTRS_16842948_5 = new int[] {
    16842948,
    16842987,
    16842993,
    2130969059,
    2130969060,
    2130969061,
    2130969062,
    2130969063,
    2130969220,
    2130969542,
    2130969599,
    2130969611
  };
  public static final int[] ATTRS_2130969169_1 = new int[] {2130969169};
  public static final int[] ATTRS_2130968715_1 = new int[] {2130968715};
  public static final int[] ATTRS_16842804_5 = new int[] {
    16842804,
    16843087,
    16843088,
    2130968962,
    2130968964,
    2130969004,
    2130969112,
    2130969131,
    2130969462,
    2130969632,
    2130969633,
    2130969773
  };
  public static final int[] ATTRS_16842804_6 = new int[] {
    16842804,
    16842970,
    16843039,
    16843087,
    16843088,
    16843296,
    16843364,
    2130968668,
    2130968669,
    2130968680,
    2130968836,
    2130968898,
    2130968963,
    2130969119,
    2130969123,
    2130969131,
    2130969151,
    2130969217,
    2130969524,
    2130969525,
    2130969553,
    2130969554,
    2130969555,
    2130969639,
    2130969648,
    2130969834,
    2130969846
  };
  public static final int[] ATTRS_2130968927_1 = new int[] {
    2130968927,
    2130968928,
    2130968929,
    2130968930,
    2130968931,
    2130968933,
    2130968934,
    2130968935,
    2130968936,
    2130968937
  };
  public static final int[] ATTRS_2130968915_1 = new int[] {
    2130968915,
    2130968916,
    2130968917,
    2130968918,
    2130968919,
    2130968920,
    2130968921,
    2130969563,
    2130969571,
    2130969632,
    2130969633
  };
  public static final int[] ATTRS_16843039_2 = new int[] {
    16843039,
    16843040,
    16843840,
    2130968696,
    2130968710,
    2130968926,
    2130969563,
    2130969571
  };
  public static final int[] ATTRS_16842766_4 = new int[] {
    16842766,
    16842788,
    16843078,
    16843486,
    16843487,
    2130969121,
    2130969122,
    2130969208,
    2130969209,
    2130969405,
    2130969753,
    2130969754,
    2130969758,
    2130969759,
    2130969760,
    2130969764,
    2130969765,
    2130969766,
    2130969770,
    2130969803,
    2130969804,
    2130969805,
    2130969810
  };
  public static final int[] ATTRS_2130969596_1 = new int[] {
    2130969596, 2130969597, 2130969598
  };
  public static final int[] ATTRS_16843039_3 = new int[] {
    16843039,
    2130968612,
    2130968671,
    2130968693,
    2130968696,
    2130968697,
    2130969004,
    2130969389,
    2130969563,
    2130969571
  };
  public static final int[] ATTRS_16842930_1 = new int[] {
    16842930, 16843126, 16843131, 16843362, 2130969511
  };
  public static final int[] ATTRS_16842960_2 = new int[] {16842960, 2130968906};
  /**
   * Nothing in the class ties this array to ATTRS_16843036_1. Their contents match only because
   * both literals list the same six values.
   */
  public static final int[] ATTRS_16843036_2 = new int[] {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  public static final int[] ATTRS_16843161_2 = new int[] {16843161};
  public static final int[] ATTRS_2130968965_1 = new int[] {2130968965};
  public static final int[] ATTRS_16843044_1 = new int[] {
    16843044,
    16843045,
    16843074,
    2130969582,
    2130969604,
    2130969649,
    2130969650,
    2130969652,
    2130969761,
    2130969762,
    2130969763,
    2130969802,
    2130969812,
    2130969813
  };
  public static final int[] ATTRS_2130969835_1 = new int[] {2130969835};
  public static final int[] ATTRS_16842754_2 = new int[] {
    16842754, 16842994, 16843087
  };
  /**
   * Runs from 2130969653 to 2130969681 without 2130969675 and 2130969678, giving 29 - 2 = 27
   * entries. Up to position 21, each position equals the value minus 2130969653. Position 22 holds
   * 2130969676, not 2130969675, and after 2130969678 the gap grows to two.
   */
  public static final int[] ATTRS_2130969653_1 = new int[] {
    2130969653,
    2130969654,
    2130969655,
    2130969656,
    2130969657,
    2130969658,
    2130969659,
    2130969660,
    2130969661,
    2130969662,
    2130969663,
    2130969664,
    2130969665,
    2130969666,
    2130969667,
    2130969668,
    2130969669,
    2130969670,
    2130969671,
    2130969672,
    2130969673,
    2130969674,
    2130969676,
    2130969677,
    2130969679,
    2130969680,
    2130969681
  };
  public static final int[] ATTRS_16842901_1 = new int[] {
    16842901,
    16842902,
    16842903,
    16842904,
    16842906,
    16842907,
    16843105,
    16843106,
    16843107,
    16843108,
    16843692,
    16844165,
    2130969100,
    2130969109,
    2130969686,
    2130969741
  };
  public static final int[] ATTRS_2130969736_1 = new int[] {2130969736};
  /**
   * 72 entries, positions 0 to 71, so every index constant in the class is in range here. This is
   * the shortest array for which that holds.
   */
  public static final int[] ATTRS_16842766_5 = new int[] {
    16842766,
    16842906,
    16843039,
    16843071,
    16843088,
    16843095,
    16843098,
    2130968731,
    2130968732,
    2130968733,
    2130968734,
    2130968735,
    2130968736,
    2130968737,
    2130968738,
    2130968739,
    2130968740,
    2130968741,
    2130968938,
    2130968939,
    2130968940,
    2130968941,
    2130968942,
    2130968943,
    2130969010,
    2130969011,
    2130969012,
    2130969013,
    2130969014,
    2130969015,
    2130969016,
    2130969017,
    2130969022,
    2130969023,
    2130969024,
    2130969025,
    2130969026,
    2130969027,
    2130969029,
    2130969030,
    2130969033,
    2130969125,
    2130969126,
    2130969127,
    2130969128,
    2130969134,
    2130969135,
    2130969136,
    2130969137,
    2130969491,
    2130969492,
    2130969493,
    2130969494,
    2130969495,
    2130969504,
    2130969505,
    2130969506,
    2130969514,
    2130969515,
    2130969516,
    2130969563,
    2130969571,
    2130969613,
    2130969614,
    2130969615,
    2130969616,
    2130969617,
    2130969618,
    2130969619,
    2130969645,
    2130969646,
    2130969647
  };
  public static final int[] ATTRS_16842804_7 = new int[] {
    16842804, 2130969018, 2130969019
  };
  public static final int[] ATTRS_16842927_2 = new int[] {
    16842927,
    16843072,
    2130968749,
    2130968844,
    2130968845,
    2130968909,
    2130968910,
    2130968911,
    2130968912,
    2130968913,
    2130968914,
    2130969313,
    2130969315,
    2130969390,
    2130969398,
    2130969460,
    2130969461,
    2130969511,
    2130969640,
    2130969642,
    2130969643,
    2130969774,
    2130969778,
    2130969779,
    2130969780,
    2130969781,
    2130969782,
    2130969783,
    2130969785,
    2130969786
  };
  public static final int[] ATTRS_16842804_8 = new int[] {
    16842804,
    16842904,
    16842965,
    16842998,
    16843071,
    16843072,
    16843087,
    2130968696
  };
  /**
   * Its first eleven values are positions 1 to 11 of ATTRS_16843551_1, moved down one place. Its
   * last value 2130969814 is at position 16 there but position 11 here.
   */
  public static final int[] ATTRS_16843552_1 = new int[] {
    16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
    16843558, 16843559, 16843560, 16843770, 16843840, 2130969814
  };
  public static final int[] ATTRS_16842960_3 = new int[] {
    16842960,
    2130968686,
    2130968902,
    2130968903,
    2130968999,
    2130969219,
    2130969450,
    2130969496,
    2130969612,
    2130969815,
    2130969817
  };
  public static final int[] ATTRS_2130968906_1 = new int[] {
    2130968906,
    2130969537,
    2130969538,
    2130969539,
    2130969540
  };
  public static final int[] ATTRS_16842752_1 = new int[] {
    16842752, 16842970, 2130969482, 2130969485, 2130969751
  };
  public static final int[] ATTRS_16842964_3 = new int[] {
    16842964, 2130968696, 2130968697
  };
  /**
   * Single-entry array. 16842948 is position 0 of the five longer ATTRS_16842948 arrays but
   * position 1 of ATTRS_16842927_1, and only index 0 is valid here.
   */
  public static final int[] ATTRS_16842948_6 = new int[] {
    16842948
  };
  /**
   * Last of four arrays that start with 16842960, whose lengths are 2, 2, 11 and 3 in suffix
   * order. Here index 1 reads 16842994 and index 2 reads 16842995.
   */
  public static final int[] ATTRS_16842960_4 = new int[] {
    16842960, 16842994, 16842995
  };
}
