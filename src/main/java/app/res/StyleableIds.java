/*
 * Stores two kinds of public constants: small int positions, named by a letter, an optional lower
 * marker and an optional digit, and int arrays of large values, each listed in strictly ascending
 * order. Nothing in the class links a position to an array, and it holds no logic. Positions reuse
 * the same small ranges, so many constants share a value and must be told apart by name. The array
 * fields are final references only, so any caller can still overwrite their elements.
 */
package app.res;

public final class StyleableIds {
    
    /**
     * Plain-letter positions: indexA to indexG count 5 to 11, then indexI restarts at 0 and indexI
     * to indexT count 0 to 11, indexV is 3, and indexX, indexY, indexZ are 0, 1, 2. Values
     * therefore collide across names; for example, indexA and indexN are both 5, and indexI and
     * indexX are both 0. A switch using several of these constants as case labels would fail to
     * compile on the duplicates.
     */
    public static final int indexA = 5;
    /**
     * Suffix-0 positions from indexLowerA0 (3) through indexLowerZ0 (28) continue without a break
     * into indexA0 (29) through indexL0 (41), except that 38 is skipped between indexI0 = 37 and
     * indexJ0 = 39. A separate run restarts at 0 with indexN0 to indexT0 (0 to 6), and indexV0,
     * indexW0, indexY0, indexZ0 take 0, 1, 0, 1.
     */
    public static final int indexA0 = 29;
    /**
     * Suffix-1 positions climb from indexO1 = 1 through indexV1 = 9, with no constant at 5 because
     * indexR1 = 4 is followed by indexS1 = 6. They go on from indexA1 = 10 to indexG1 = 16, then
     * jump to indexH1 = 19 and indexI1 = 20. indexK1 to indexM1 and indexX1 to indexZ1 each
     * restart at 0, 1, 2.
     */
    public static final int indexA1 = 10;
    /**
     * Every letter from indexA3 to indexZ3 is present, and the values run 1 to 26 in letter order;
     * indexM3, the thirteenth letter, is 13. The value 0 is taken by indexLowerA3, and the
     * lowercase series overlaps this one, since indexLowerB3 and indexA3 are both 1.
     */
    public static final int indexA3 = 1;
    /**
     * Suffix-4 positions fall in three runs: indexJ4, indexK4 and indexL4 are 0 to 2, indexLowerA4
     * to indexLowerZ4 are 27 to 52, and indexA4 to indexH4 are 55 to 62. No suffix-4 constant
     * takes 3 to 26, 53 or 54, and 62 is the largest value of any index constant here.
     */
    public static final int indexA4 = 55;
    public static final int indexB = 6;
    public static final int indexB0 = 30;
    public static final int indexB1 = 11;
    /**
     * Suffix-2 positions stay small and restart often: indexB2 to indexD2 are 0 to 2, and indexF2
     * to indexH2 are 0 to 2 again. indexJ2, indexL2 and indexN2 are each 0, and indexP2 to indexY2
     * climb from 0 to 9.
     */
    public static final int indexB2 = 0;
    public static final int indexB3 = 2;
    public static final int indexB4 = 56;
    public static final int indexC = 7;
    public static final int indexC0 = 31;
    public static final int indexC1 = 12;
    public static final int indexC2 = 1;
    public static final int indexC3 = 3;
    public static final int indexC4 = 57;
    public static final int indexD = 8;
    public static final int indexD0 = 32;
    public static final int indexD1 = 13;
    public static final int indexD2 = 2;
    public static final int indexD3 = 4;
    public static final int indexD4 = 58;
    public static final int indexE = 9;
    public static final int indexE0 = 33;
    public static final int indexE1 = 14;
    public static final int indexE3 = 5;
    public static final int indexE4 = 59;
    public static final int indexF = 10;
    public static final int indexF0 = 34;
    public static final int indexF1 = 15;
    public static final int indexF2 = 0;
    public static final int indexF3 = 6;
    public static final int indexF4 = 60;
    public static final int indexG = 11;
    public static final int indexG0 = 35;
    public static final int indexG1 = 16;
    public static final int indexG2 = 1;
    public static final int indexG3 = 7;
    public static final int indexG4 = 61;
    public static final int indexH0 = 36;
    public static final int indexH1 = 19;
    public static final int indexH2 = 2;
    public static final int indexH3 = 8;
    public static final int indexH4 = 62;
    public static final int indexI = 0;
    public static final int indexI0 = 37;
    public static final int indexI1 = 20;
    public static final int indexI3 = 9;
    public static final int indexJ = 1;
    public static final int indexJ0 = 39;
    public static final int indexJ2 = 0;
    public static final int indexJ3 = 10;
    public static final int indexJ4 = 0;
    public static final int indexK = 2;
    public static final int indexK0 = 40;
    public static final int indexK1 = 0;
    public static final int indexK3 = 11;
    public static final int indexK4 = 1;
    public static final int indexL = 3;
    public static final int indexL0 = 41;
    public static final int indexL1 = 1;
    public static final int indexL2 = 0;
    public static final int indexL3 = 12;
    public static final int indexL4 = 2;
    public static final int indexM = 4;
    public static final int indexM1 = 2;
    public static final int indexM3 = 13;
    public static final int indexN = 5;
    public static final int indexN0 = 0;
    public static final int indexN2 = 0;
    public static final int indexN3 = 14;
    public static final int indexO = 6;
    public static final int indexO0 = 1;
    public static final int indexO1 = 1;
    public static final int indexO3 = 15;
    public static final int indexP = 7;
    public static final int indexP0 = 2;
    public static final int indexP1 = 2;
    public static final int indexP2 = 0;
    public static final int indexP3 = 16;
    public static final int indexQ = 8;
    public static final int indexQ0 = 3;
    public static final int indexQ1 = 3;
    public static final int indexQ2 = 1;
    public static final int indexQ3 = 17;
    public static final int indexR = 9;
    public static final int indexR0 = 4;
    public static final int indexR1 = 4;
    public static final int indexR2 = 2;
    public static final int indexR3 = 18;
    public static final int indexS = 10;
    public static final int indexS0 = 5;
    public static final int indexS1 = 6;
    public static final int indexS2 = 3;
    public static final int indexS3 = 19;
    public static final int indexT = 11;
    public static final int indexT0 = 6;
    public static final int indexT1 = 7;
    public static final int indexT2 = 4;
    public static final int indexT3 = 20;
    public static final int indexU1 = 8;
    public static final int indexU2 = 5;
    public static final int indexU3 = 21;
    public static final int indexV = 3;
    public static final int indexV0 = 0;
    public static final int indexV1 = 9;
    public static final int indexV2 = 6;
    public static final int indexV3 = 22;
    public static final int indexW0 = 1;
    public static final int indexW2 = 7;
    public static final int indexW3 = 23;
    public static final int indexX = 0;
    public static final int indexX1 = 0;
    public static final int indexX2 = 8;
    public static final int indexX3 = 24;
    public static final int indexY = 1;
    public static final int indexY0 = 0;
    public static final int indexY1 = 1;
    public static final int indexY2 = 9;
    public static final int indexY3 = 25;
    public static final int indexZ = 2;
    public static final int indexZ0 = 1;
    public static final int indexZ1 = 2;
    public static final int indexZ3 = 26;
    public static final int indexLowerA0 = 3;
    /**
     * Lowercase suffix-1 positions restart several times: indexLowerA1 is 2, then indexLowerC1 and
     * indexLowerD1, indexLowerF1, indexLowerH1 and indexLowerI1, indexLowerK1 to indexLowerM1, and
     * indexLowerO1 each begin again at 0. indexLowerQ1 to indexLowerZ1 run 0 to 9.
     */
    public static final int indexLowerA1 = 2;
    /**
     * Lowercase suffix-2 positions: indexLowerA2 to indexLowerG2 are 3 to 9, and indexLowerI2 to
     * indexLowerO2 restart at 0 and reach 6. indexLowerP2 and indexLowerQ2 then jump to 10 and 11,
     * skipping 7 to 9, and indexLowerS2, indexLowerV2 and indexLowerY2 each restart at 0 again.
     */
    public static final int indexLowerA2 = 3;
    /**
     * Lowercase suffix-3 positions run 0 to 7 from indexLowerA3 to indexLowerH3 and 0 to 10 from
     * indexLowerJ3 to indexLowerT3. indexLowerU3 = 12 and indexLowerV3 = 14 then leave gaps, and
     * indexLowerX3 and indexLowerZ3 are both 0.
     */
    public static final int indexLowerA3 = 0;
    public static final int indexLowerA4 = 27;
    /**
     * Plain lowercase positions come in short runs that each start at 0: indexLowerB to
     * indexLowerI are 0 to 7, indexLowerK and indexLowerL are 0 and 1, indexLowerN to indexLowerT
     * are 0 to 6, and indexLowerV to indexLowerZ are 0 to 4.
     */
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 4;
    public static final int indexLowerB2 = 4;
    public static final int indexLowerB3 = 1;
    public static final int indexLowerB4 = 28;
    public static final int indexLowerC = 1;
    public static final int indexLowerC0 = 5;
    public static final int indexLowerC1 = 0;
    public static final int indexLowerC2 = 5;
    public static final int indexLowerC3 = 2;
    public static final int indexLowerC4 = 29;
    public static final int indexLowerD = 2;
    public static final int indexLowerD0 = 6;
    public static final int indexLowerD1 = 1;
    public static final int indexLowerD2 = 6;
    public static final int indexLowerD3 = 3;
    public static final int indexLowerD4 = 30;
    public static final int indexLowerE = 3;
    public static final int indexLowerE0 = 7;
    public static final int indexLowerE2 = 7;
    public static final int indexLowerE3 = 4;
    public static final int indexLowerE4 = 31;
    public static final int indexLowerF = 4;
    public static final int indexLowerF0 = 8;
    public static final int indexLowerF1 = 0;
    public static final int indexLowerF2 = 8;
    public static final int indexLowerF3 = 5;
    public static final int indexLowerF4 = 32;
    public static final int indexLowerG = 5;
    public static final int indexLowerG0 = 9;
    public static final int indexLowerG2 = 9;
    public static final int indexLowerG3 = 6;
    public static final int indexLowerG4 = 33;
    public static final int indexLowerH = 6;
    public static final int indexLowerH0 = 10;
    public static final int indexLowerH1 = 0;
    public static final int indexLowerH3 = 7;
    public static final int indexLowerH4 = 34;
    public static final int indexLowerI = 7;
    public static final int indexLowerI0 = 11;
    public static final int indexLowerI1 = 1;
    public static final int indexLowerI2 = 0;
    public static final int indexLowerI4 = 35;
    public static final int indexLowerJ0 = 12;
    public static final int indexLowerJ2 = 1;
    public static final int indexLowerJ3 = 0;
    public static final int indexLowerJ4 = 36;
    public static final int indexLowerK = 0;
    public static final int indexLowerK0 = 13;
    public static final int indexLowerK1 = 0;
    public static final int indexLowerK2 = 2;
    public static final int indexLowerK3 = 1;
    public static final int indexLowerK4 = 37;
    public static final int indexLowerL = 1;
    public static final int indexLowerL0 = 14;
    public static final int indexLowerL1 = 1;
    public static final int indexLowerL2 = 3;
    public static final int indexLowerL3 = 2;
    public static final int indexLowerL4 = 38;
    public static final int indexLowerM0 = 15;
    public static final int indexLowerM1 = 2;
    public static final int indexLowerM2 = 4;
    public static final int indexLowerM3 = 3;
    public static final int indexLowerM4 = 39;
    public static final int indexLowerN = 0;
    public static final int indexLowerN0 = 16;
    public static final int indexLowerN2 = 5;
    public static final int indexLowerN3 = 4;
    public static final int indexLowerN4 = 40;
    public static final int indexLowerO = 1;
    public static final int indexLowerO0 = 17;
    public static final int indexLowerO1 = 0;
    public static final int indexLowerO2 = 6;
    public static final int indexLowerO3 = 5;
    public static final int indexLowerO4 = 41;
    public static final int indexLowerP = 2;
    public static final int indexLowerP0 = 18;
    public static final int indexLowerP2 = 10;
    public static final int indexLowerP3 = 6;
    public static final int indexLowerP4 = 42;
    public static final int indexLowerQ = 3;
    public static final int indexLowerQ0 = 19;
    public static final int indexLowerQ1 = 0;
    public static final int indexLowerQ2 = 11;
    public static final int indexLowerQ3 = 7;
    public static final int indexLowerQ4 = 43;
    public static final int indexLowerR = 4;
    public static final int indexLowerR0 = 20;
    public static final int indexLowerR1 = 1;
    public static final int indexLowerR3 = 8;
    public static final int indexLowerR4 = 44;
    public static final int indexLowerS = 5;
    public static final int indexLowerS0 = 21;
    public static final int indexLowerS1 = 2;
    public static final int indexLowerS2 = 0;
    public static final int indexLowerS3 = 9;
    public static final int indexLowerS4 = 45;
    public static final int indexLowerT = 6;
    public static final int indexLowerT0 = 22;
    public static final int indexLowerT1 = 3;
    public static final int indexLowerT2 = 1;
    public static final int indexLowerT3 = 10;
    public static final int indexLowerT4 = 46;
    public static final int indexLowerU0 = 23;
    public static final int indexLowerU1 = 4;
    public static final int indexLowerU3 = 12;
    public static final int indexLowerU4 = 47;
    public static final int indexLowerV = 0;
    public static final int indexLowerV0 = 24;
    public static final int indexLowerV1 = 5;
    public static final int indexLowerV2 = 0;
    public static final int indexLowerV3 = 14;
    public static final int indexLowerV4 = 48;
    public static final int indexLowerW = 1;
    public static final int indexLowerW0 = 25;
    public static final int indexLowerW1 = 6;
    public static final int indexLowerW2 = 1;
    public static final int indexLowerW4 = 49;
    public static final int indexLowerX = 2;
    public static final int indexLowerX0 = 26;
    public static final int indexLowerX1 = 7;
    public static final int indexLowerX3 = 0;
    public static final int indexLowerX4 = 50;
    public static final int indexLowerY = 3;
    public static final int indexLowerY0 = 27;
    public static final int indexLowerY1 = 8;
    public static final int indexLowerY2 = 0;
    public static final int indexLowerY4 = 51;
    public static final int indexLowerZ = 4;
    public static final int indexLowerZ0 = 28;
    public static final int indexLowerZ1 = 9;
    public static final int indexLowerZ2 = 1;
    public static final int indexLowerZ3 = 0;
    public static final int indexLowerZ4 = 52;
    /**
     * Every attrIds array here is in strictly ascending order with no repeated value inside an
     * array, so an element's position equals its rank. Arrays.binarySearch on these arrays is
     * correct only while that order holds, and inserting a value shifts each later element one
     * position up. Each field is final but its array is not, so a write to attrIdsLowerA[0]
     * changes the array for every reader.
     */
    public static final int[] attrIdsLowerA = {16842964, 16843919, 16844096, 2130968891, 2130968913, 2130969115, 2130969116, 2130969374};
    public static final int[] attrIdsLowerJ = {2130969113, 2130969114};
    public static final int[] attrIdsLowerM = {2130968649, 2130968659, 2130968661, 2130968991, 2130969170, 2130969250, 2130969518};
    public static final int[] attrIdsLowerU = {2130968657, 2130968891, 2130969019, 2130969022, 2130969024, 2130969025, 2130969028, 2130969040, 2130969041, 2130969042, 2130969048, 2130969207};
    public static final int[] attrIdsH = {16843840, 2130968657, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 2130968971, 2130969332, 2130969335};
    public static final int[] attrIdsU = {16843071, 16843072, 2130968713, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719, 2130968813, 2130968814, 2130968816, 2130968817, 2130968819};
    /**
     * attrIdsW has 42 elements, so its valid positions are 0 to 41; reading any other position
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsW = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968725, 2130968726, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968747, 2130968748, 2130968749, 2130968751, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968903, 2130968982, 2130968994, 2130968998, 2130969315, 2130969332, 2130969335, 2130969341, 2130969449, 2130969453};
    public static final int[] attrIdsM0 = {2130968724, 2130968743, 2130968744, 2130968745, 2130969330, 2130969347, 2130969348};
    public static final int[] attrIdsU0 = {2130968756, 2130968759};
    public static final int[] attrIdsX0 = {2130968757, 2130969162, 2130969331};
    public static final int[] attrIdsLowerB1 = {2130968666, 2130968667};
    /**
     * attrIdsLowerE1 holds the same single value as the first element of attrIdsLowerB1, but they
     * are separate arrays, so changing one leaves the other as it is.
     */
    public static final int[] attrIdsLowerE1 = {2130968666};
    public static final int[] attrIdsLowerG1 = {2130969036, 2130969119};
    public static final int[] attrIdsLowerJ1 = {16843017, 16843264, 2130968968};
    public static final int[] attrIdsLowerN1 = {16843296};
    public static final int[] attrIdsLowerP1 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968829, 2130968891, 2130968993, 2130968995, 2130968996, 2130968997, 2130968999, 2130969000, 2130969315, 2130969332, 2130969335, 2130969376, 2130969377};
    public static final int[] attrIdsJ1 = {2130968723, 2130969330, 2130969348};
    public static final int[] attrIdsN1 = {16843277, 2130968853, 2130968854, 2130968855, 2130968856, 2130969249, 2130969305, 2130969538, 2130969539, 2130969540};
    public static final int[] attrIdsW1 = {16843191, 16843192, 16843193, 16843194, 2130969020, 2130969029, 2130969030, 2130969037, 2130969038, 2130969042};
    public static final int[] attrIdsLowerH2 = {16843237, 2130968716, 2130968725, 2130968727, 2130968728, 2130968729, 2130969315, 2130969332, 2130969335, 2130969370, 2130969376, 2130969377};
    /**
     * attrIdsLowerR2 and attrIdsLowerU2 contain identical values yet are two distinct array
     * objects: == between them is false, while Arrays.equals is true.
     */
    public static final int[] attrIdsLowerR2 = {2130968710, 2130969515};
    public static final int[] attrIdsLowerU2 = {2130968710, 2130969515};
    /**
     * The pair 2130969332, 2130969335 also appears in attrIdsH, attrIdsW, attrIdsLowerP1,
     * attrIdsLowerH2 and attrIdsLowerY3, at a different position in each, so a value's position
     * has to be taken from the array being read.
     */
    public static final int[] attrIdsLowerX2 = {2130969332, 2130969335};
    /**
     * attrIdsA2 and attrIdsE2 differ only in their first element; their second and third values
     * are equal.
     */
    public static final int[] attrIdsA2 = {16843958, 16844159, 2130969118};
    public static final int[] attrIdsE2 = {16842804, 16844159, 2130969118};
    /**
     * This array and the other one-element arrays (attrIdsK2, attrIdsM2, attrIdsLowerE1,
     * attrIdsLowerN1 and attrIdsLowerW3) accept only position 0.
     */
    public static final int[] attrIdsI2 = {2130969245};
    public static final int[] attrIdsK2 = {2130969162};
    public static final int[] attrIdsM2 = {2130968673};
    public static final int[] attrIdsO2 = {2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834};
    public static final int[] attrIdsZ2 = {16843039, 2130968608, 2130968631, 2130968654, 2130968657, 2130968658, 2130968891, 2130969168};
    public static final int[] attrIdsLowerI3 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968958, 2130968966, 2130969424, 2130969452};
    public static final int[] attrIdsLowerW3 = {2130969450};
    /**
     * attrIdsLowerY3 is the longest array at 63 elements, with valid positions 0 to 62.
     */
    public static final int[] attrIdsLowerY3 = {16842766, 16842906, 16843088, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968914, 2130968977, 2130968978, 2130968979, 2130968980, 2130968985, 2130968986, 2130968987, 2130968988, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969284, 2130969285, 2130969286, 2130969293, 2130969294, 2130969295, 2130969332, 2130969335, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969384, 2130969385, 2130969386};
    public static final int[] attrIdsI4 = {16842804, 2130968901, 2130968902};
}
