/*
 * Holds two kinds of fixed data: int constants that are positions, from 0 up to 66, and int arrays
 * of attribute ids, where a position picks one id out of an array. No methods run here, and
 * nothing is shared or called in order. The only rule tying the members together is that a
 * constant's value must point at the right entry of the array it is read against, so an array and
 * the constants used with it must change together. Every array lists its ids in strictly ascending
 * order, and many ids appear in several arrays at different positions.
 */
package app.ui.attrs;

/**
 * Styleable attribute id arrays and the index constants into them.
 */
public final class StyleableAttrIds {
    /**
     * Each index constant is a compile-time constant, so Java copies its value into every class
     * that uses it when that class is compiled. Changing a value here has no effect on such a
     * class until it is recompiled too. A constant holds a position, not an id: an index of 2 read
     * against ATTRS_A gives 2130968707, its third entry.
     */
    public static final int ATTR_A1 = 2;
    public static final int ATTR_A2 = 0;
    public static final int ATTR_A3 = 19;
    public static final int ATTR_A5 = 2;
    public static final int ATTR_A6 = 22;
    public static final int ATTR_A7 = 31;
    /**
     * A value of 0 names the first entry of an array. Many constants share 0, 1 or 2, and this is
     * no clash, because a value only picks out an entry together with the array it is applied to.
     */
    public static final int ATTR_B0 = 0;
    public static final int ATTR_B3 = 20;
    public static final int ATTR_B4 = 0;
    public static final int ATTR_B5 = 3;
    public static final int ATTR_B6 = 23;
    public static final int ATTR_B7 = 32;
    public static final int ATTR_C0 = 1;
    public static final int ATTR_C1 = 0;
    public static final int ATTR_C2 = 0;
    public static final int ATTR_C4 = 1;
    public static final int ATTR_C5 = 4;
    public static final int ATTR_C6 = 24;
    public static final int ATTR_C7 = 33;
    public static final int ATTR_D0 = 3;
    public static final int ATTR_D1 = 1;
    public static final int ATTR_D2 = 1;
    public static final int ATTR_D3 = 0;
    public static final int ATTR_D4 = 2;
    public static final int ATTR_D5 = 5;
    public static final int ATTR_D6 = 25;
    public static final int ATTR_D7 = 34;
    /**
     * ATTR_E through ATTR_P step through positions 0 to 11, one per letter, with no gaps.
     * Inserting an array entry at position k moves every later entry up by one. In a run like
     * this, every constant at k or above must then rise by one to keep reading the same id.
     */
    public static final int ATTR_E = 0;
    public static final int ATTR_E0 = 4;
    public static final int ATTR_E3 = 1;
    public static final int ATTR_E5 = 6;
    public static final int ATTR_E7 = 35;
    public static final int ATTR_F = 1;
    public static final int ATTR_F0 = 5;
    public static final int ATTR_F1 = 0;
    public static final int ATTR_F3 = 2;
    /**
     * The suffix-5 run goes from ATTR_E5 = 6 straight to ATTR_F5 = 9, so positions 7 and 8 have no
     * name in that run. Code that needs either of those entries finds no constant for it here.
     */
    public static final int ATTR_F5 = 9;
    public static final int ATTR_F6 = 0;
    public static final int ATTR_F7 = 36;
    public static final int ATTR_G = 2;
    public static final int ATTR_G0 = 6;
    public static final int ATTR_G1 = 1;
    public static final int ATTR_G4 = 0;
    public static final int ATTR_G5 = 10;
    public static final int ATTR_G6 = 1;
    public static final int ATTR_G7 = 37;
    public static final int ATTR_H = 3;
    public static final int ATTR_H0 = 7;
    public static final int ATTR_H1 = 2;
    public static final int ATTR_H2 = 0;
    public static final int ATTR_H3 = 1;
    public static final int ATTR_H4 = 1;
    public static final int ATTR_H6 = 2;
    public static final int ATTR_H7 = 38;
    public static final int ATTR_I = 4;
    public static final int ATTR_I0 = 8;
    public static final int ATTR_I2 = 1;
    public static final int ATTR_I3 = 2;
    public static final int ATTR_I4 = 2;
    public static final int ATTR_I6 = 3;
    public static final int ATTR_I7 = 39;
    public static final int ATTR_J = 5;
    public static final int ATTR_J0 = 9;
    public static final int ATTR_J1 = 0;
    public static final int ATTR_J2 = 2;
    public static final int ATTR_J3 = 3;
    public static final int ATTR_J4 = 3;
    public static final int ATTR_J6 = 4;
    public static final int ATTR_J7 = 40;
    public static final int ATTR_K = 6;
    public static final int ATTR_K0 = 10;
    public static final int ATTR_K1 = 1;
    public static final int ATTR_K3 = 4;
    public static final int ATTR_K4 = 4;
    public static final int ATTR_K5 = 0;
    public static final int ATTR_K6 = 5;
    public static final int ATTR_K7 = 41;
    public static final int ATTR_L = 7;
    public static final int ATTR_L0 = 11;
    public static final int ATTR_L1 = 2;
    /**
     * ATTR_K3 = 4 is followed by ATTR_L3 = 6, so position 5 has no constant in this run, and the
     * values cannot be derived by counting letters.
     */
    public static final int ATTR_L3 = 6;
    public static final int ATTR_L5 = 1;
    public static final int ATTR_L6 = 6;
    public static final int ATTR_L7 = 42;
    public static final int ATTR_M = 8;
    public static final int ATTR_M0 = 12;
    public static final int ATTR_M1 = 3;
    public static final int ATTR_M3 = 7;
    public static final int ATTR_M5 = 2;
    public static final int ATTR_M6 = 7;
    public static final int ATTR_M7 = 43;
    public static final int ATTR_N = 9;
    public static final int ATTR_N0 = 13;
    public static final int ATTR_N1 = 4;
    public static final int ATTR_N3 = 8;
    public static final int ATTR_N5 = 3;
    public static final int ATTR_N6 = 8;
    public static final int ATTR_N7 = 44;
    public static final int ATTR_O = 10;
    public static final int ATTR_O0 = 14;
    public static final int ATTR_O1 = 5;
    public static final int ATTR_O3 = 9;
    public static final int ATTR_O5 = 4;
    public static final int ATTR_O6 = 9;
    public static final int ATTR_O7 = 45;
    public static final int ATTR_P = 11;
    public static final int ATTR_P0 = 15;
    public static final int ATTR_P1 = 6;
    public static final int ATTR_P5 = 5;
    /**
     * After ATTR_P6 = 10, the run jumps to ATTR_Q6 = 12 and then to ATTR_R6 = 14, skipping 11 and
     * 13. Because of these jumps, each value has to be read from its own declaration rather than
     * worked out from the letter order.
     */
    public static final int ATTR_P6 = 10;
    public static final int ATTR_P7 = 46;
    public static final int ATTR_Q0 = 16;
    public static final int ATTR_Q1 = 7;
    public static final int ATTR_Q3 = 0;
    public static final int ATTR_Q5 = 6;
    public static final int ATTR_Q6 = 12;
    public static final int ATTR_Q7 = 47;
    /**
     * ATTR_R restarts at 1 after ATTR_P reached 11, and there is no ATTR_Q. So ATTR_R through
     * ATTR_Y form a second run, 1 to 8, whose values overlap the first run. Two constants with
     * equal values, such as ATTR_F and ATTR_R (both 1), only mean the same entry when they are
     * used with the same array.
     */
    public static final int ATTR_R = 1;
    public static final int ATTR_R0 = 17;
    public static final int ATTR_R1 = 8;
    public static final int ATTR_R3 = 1;
    public static final int ATTR_R5 = 7;
    public static final int ATTR_R6 = 14;
    public static final int ATTR_R7 = 48;
    public static final int ATTR_S = 2;
    public static final int ATTR_S0 = 18;
    public static final int ATTR_S1 = 9;
    public static final int ATTR_S3 = 2;
    public static final int ATTR_S7 = 49;
    public static final int ATTR_T = 3;
    public static final int ATTR_T0 = 19;
    public static final int ATTR_T1 = 10;
    public static final int ATTR_T3 = 3;
    /**
     * ATTR_T6 and ATTR_V6 are both 0, which names the first entry. Reading with 0 stays in bounds
     * for any array except an empty one such as ATTRS_LOWER_D.
     */
    public static final int ATTR_T6 = 0;
    public static final int ATTR_T7 = 50;
    public static final int ATTR_U = 4;
    public static final int ATTR_U0 = 20;
    public static final int ATTR_U1 = 11;
    public static final int ATTR_U3 = 4;
    public static final int ATTR_U7 = 51;
    public static final int ATTR_V = 5;
    public static final int ATTR_V0 = 21;
    public static final int ATTR_V1 = 12;
    public static final int ATTR_V3 = 5;
    public static final int ATTR_V6 = 0;
    public static final int ATTR_V7 = 52;
    public static final int ATTR_W = 6;
    public static final int ATTR_W0 = 22;
    public static final int ATTR_W1 = 13;
    public static final int ATTR_W3 = 6;
    public static final int ATTR_W6 = 1;
    public static final int ATTR_W7 = 53;
    public static final int ATTR_X = 7;
    public static final int ATTR_X0 = 23;
    public static final int ATTR_X1 = 14;
    public static final int ATTR_X3 = 7;
    public static final int ATTR_X6 = 2;
    public static final int ATTR_X7 = 54;
    public static final int ATTR_Y = 8;
    public static final int ATTR_Y0 = 24;
    public static final int ATTR_Y1 = 15;
    public static final int ATTR_Y3 = 8;
    public static final int ATTR_Y6 = 3;
    public static final int ATTR_Y7 = 55;
    /**
     * The suffix-0 run climbs from ATTR_B0 = 0 to ATTR_Z0 = 25 and skips only 2, between ATTR_C0 =
     * 1 and ATTR_D0 = 3. An index of 25 only fits arrays with at least 26 entries. ATTRS_LOWER_D6
     * has exactly 26, while ATTRS_UPPER_D has 12 and would throw ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_Z0 = 25;
    public static final int ATTR_Z1 = 16;
    public static final int ATTR_Z2 = 0;
    public static final int ATTR_Z3 = 9;
    public static final int ATTR_Z6 = 4;
    /**
     * ATTR_A7 through ATTR_Z7 rise by one per letter from 31 to 56, with no gap. Any array read
     * with them needs at least 57 entries for the top value.
     */
    public static final int ATTR_Z7 = 56;
    public static final int ATTR_LOWER_A1 = 26;
    public static final int ATTR_LOWER_A2 = 17;
    public static final int ATTR_LOWER_A3 = 1;
    public static final int ATTR_LOWER_A6 = 0;
    /**
     * The lower-case suffix-7 run starts at 5 and goes up by one per letter, ending at
     * ATTR_LOWER_Z7 = 30. No value below 5 appears in it.
     */
    public static final int ATTR_LOWER_A7 = 5;
    /**
     * ATTR_LOWER_A8 through ATTR_LOWER_H8 run from 59 to 66, the highest positions here, so they
     * fit only the longest arrays. ATTRS_A has 29 entries (valid indices 0 to 28) and
     * ATTRS_UPPER_A0 has 42 (0 to 41). Either would throw ArrayIndexOutOfBoundsException at 59.
     */
    public static final int ATTR_LOWER_A8 = 59;
    public static final int ATTR_LOWER_B1 = 27;
    public static final int ATTR_LOWER_B2 = 18;
    public static final int ATTR_LOWER_B4 = 0;
    public static final int ATTR_LOWER_B6 = 1;
    public static final int ATTR_LOWER_B7 = 6;
    public static final int ATTR_LOWER_B8 = 60;
    public static final int ATTR_LOWER_C0 = 0;
    public static final int ATTR_LOWER_C1 = 28;
    public static final int ATTR_LOWER_C2 = 19;
    public static final int ATTR_LOWER_C4 = 1;
    public static final int ATTR_LOWER_C6 = 2;
    public static final int ATTR_LOWER_C7 = 7;
    public static final int ATTR_LOWER_C8 = 61;
    public static final int ATTR_LOWER_D0 = 1;
    public static final int ATTR_LOWER_D1 = 29;
    public static final int ATTR_LOWER_D2 = 20;
    public static final int ATTR_LOWER_D4 = 2;
    public static final int ATTR_LOWER_D7 = 8;
    public static final int ATTR_LOWER_D8 = 62;
    public static final int ATTR_LOWER_E0 = 2;
    public static final int ATTR_LOWER_E1 = 30;
    public static final int ATTR_LOWER_E2 = 21;
    public static final int ATTR_LOWER_E4 = 3;
    public static final int ATTR_LOWER_E5 = 0;
    public static final int ATTR_LOWER_E6 = 0;
    public static final int ATTR_LOWER_E7 = 9;
    public static final int ATTR_LOWER_E8 = 63;
    public static final int ATTR_LOWER_F0 = 3;
    public static final int ATTR_LOWER_F1 = 31;
    public static final int ATTR_LOWER_F2 = 22;
    public static final int ATTR_LOWER_F3 = 0;
    public static final int ATTR_LOWER_F4 = 4;
    public static final int ATTR_LOWER_F6 = 1;
    public static final int ATTR_LOWER_F7 = 10;
    public static final int ATTR_LOWER_F8 = 64;
    public static final int ATTR_LOWER_G0 = 4;
    public static final int ATTR_LOWER_G1 = 32;
    public static final int ATTR_LOWER_G3 = 1;
    public static final int ATTR_LOWER_G4 = 5;
    public static final int ATTR_LOWER_G6 = 2;
    public static final int ATTR_LOWER_G7 = 11;
    public static final int ATTR_LOWER_G8 = 65;
    public static final int ATTR_LOWER_H0 = 5;
    public static final int ATTR_LOWER_H1 = 33;
    public static final int ATTR_LOWER_H2 = 0;
    public static final int ATTR_LOWER_H3 = 2;
    public static final int ATTR_LOWER_H4 = 6;
    public static final int ATTR_LOWER_H6 = 3;
    public static final int ATTR_LOWER_H7 = 12;
    public static final int ATTR_LOWER_H8 = 66;
    public static final int ATTR_LOWER_I0 = 6;
    public static final int ATTR_LOWER_I1 = 34;
    public static final int ATTR_LOWER_I2 = 1;
    public static final int ATTR_LOWER_I4 = 7;
    public static final int ATTR_LOWER_I6 = 4;
    public static final int ATTR_LOWER_I7 = 13;
    public static final int ATTR_LOWER_J0 = 7;
    public static final int ATTR_LOWER_J1 = 35;
    public static final int ATTR_LOWER_J3 = 0;
    /**
     * ATTR_LOWER_I4 = 7 jumps to ATTR_LOWER_J4 = 11, leaving 8, 9 and 10 unnamed in that run.
     * After ATTR_LOWER_K4 = 12, the suffix-4 values fall back to short runs that start again at 0
     * and stop at 1 or 2.
     */
    public static final int ATTR_LOWER_J4 = 11;
    public static final int ATTR_LOWER_J6 = 5;
    public static final int ATTR_LOWER_J7 = 14;
    /**
     * ATTR_LOWER_J8, K8 and L8 drop back to 0, 1 and 2 right after ATTR_LOWER_H8 = 66. Suffix-8
     * names therefore hold two separate runs, and only the value, not the name's suffix, tells
     * which entry is read.
     */
    public static final int ATTR_LOWER_J8 = 0;
    public static final int ATTR_LOWER_K0 = 8;
    public static final int ATTR_LOWER_K1 = 36;
    public static final int ATTR_LOWER_K3 = 1;
    public static final int ATTR_LOWER_K4 = 12;
    public static final int ATTR_LOWER_K5 = 0;
    public static final int ATTR_LOWER_K6 = 6;
    public static final int ATTR_LOWER_K7 = 15;
    public static final int ATTR_LOWER_K8 = 1;
    public static final int ATTR_LOWER_L = 0;
    public static final int ATTR_LOWER_L0 = 9;
    public static final int ATTR_LOWER_L1 = 37;
    public static final int ATTR_LOWER_L3 = 2;
    public static final int ATTR_LOWER_L6 = 7;
    public static final int ATTR_LOWER_L7 = 16;
    public static final int ATTR_LOWER_L8 = 2;
    public static final int ATTR_LOWER_M = 1;
    public static final int ATTR_LOWER_M0 = 10;
    /**
     * ATTR_LOWER_L1 = 37 is followed by ATTR_LOWER_M1 = 39, so 38 has no constant in this run.
     * From ATTR_LOWER_Q1, the suffix-1 values restart at 0.
     */
    public static final int ATTR_LOWER_M1 = 39;
    public static final int ATTR_LOWER_M3 = 3;
    public static final int ATTR_LOWER_M4 = 0;
    public static final int ATTR_LOWER_M6 = 8;
    public static final int ATTR_LOWER_M7 = 17;
    public static final int ATTR_LOWER_N = 2;
    public static final int ATTR_LOWER_N0 = 11;
    public static final int ATTR_LOWER_N1 = 40;
    public static final int ATTR_LOWER_N3 = 4;
    public static final int ATTR_LOWER_N4 = 1;
    public static final int ATTR_LOWER_N5 = 0;
    public static final int ATTR_LOWER_N6 = 9;
    public static final int ATTR_LOWER_N7 = 18;
    public static final int ATTR_LOWER_O = 3;
    public static final int ATTR_LOWER_O0 = 12;
    public static final int ATTR_LOWER_O1 = 41;
    public static final int ATTR_LOWER_O3 = 5;
    public static final int ATTR_LOWER_O4 = 2;
    public static final int ATTR_LOWER_O5 = 1;
    public static final int ATTR_LOWER_O6 = 10;
    public static final int ATTR_LOWER_O7 = 19;
    public static final int ATTR_LOWER_P = 4;
    public static final int ATTR_LOWER_P0 = 13;
    public static final int ATTR_LOWER_P3 = 6;
    public static final int ATTR_LOWER_P5 = 2;
    public static final int ATTR_LOWER_P6 = 11;
    public static final int ATTR_LOWER_P7 = 20;
    public static final int ATTR_LOWER_Q = 5;
    public static final int ATTR_LOWER_Q0 = 14;
    public static final int ATTR_LOWER_Q1 = 0;
    public static final int ATTR_LOWER_Q3 = 7;
    public static final int ATTR_LOWER_Q5 = 3;
    public static final int ATTR_LOWER_Q6 = 12;
    public static final int ATTR_LOWER_Q7 = 21;
    public static final int ATTR_LOWER_R = 6;
    public static final int ATTR_LOWER_R0 = 15;
    public static final int ATTR_LOWER_R1 = 1;
    public static final int ATTR_LOWER_R3 = 8;
    public static final int ATTR_LOWER_R4 = 0;
    public static final int ATTR_LOWER_R5 = 4;
    public static final int ATTR_LOWER_R6 = 13;
    public static final int ATTR_LOWER_R7 = 22;
    public static final int ATTR_LOWER_S = 7;
    public static final int ATTR_LOWER_S0 = 16;
    public static final int ATTR_LOWER_S1 = 2;
    public static final int ATTR_LOWER_S3 = 9;
    public static final int ATTR_LOWER_S4 = 1;
    public static final int ATTR_LOWER_S5 = 5;
    public static final int ATTR_LOWER_S6 = 14;
    public static final int ATTR_LOWER_S7 = 23;
    public static final int ATTR_LOWER_T0 = 17;
    public static final int ATTR_LOWER_T1 = 3;
    public static final int ATTR_LOWER_T3 = 10;
    public static final int ATTR_LOWER_T5 = 6;
    public static final int ATTR_LOWER_T6 = 15;
    public static final int ATTR_LOWER_T7 = 24;
    public static final int ATTR_LOWER_U0 = 18;
    public static final int ATTR_LOWER_U1 = 4;
    public static final int ATTR_LOWER_U3 = 11;
    public static final int ATTR_LOWER_U4 = 0;
    public static final int ATTR_LOWER_U5 = 7;
    public static final int ATTR_LOWER_U6 = 16;
    public static final int ATTR_LOWER_U7 = 25;
    public static final int ATTR_LOWER_V = 0;
    public static final int ATTR_LOWER_V0 = 19;
    public static final int ATTR_LOWER_V1 = 5;
    public static final int ATTR_LOWER_V3 = 12;
    public static final int ATTR_LOWER_V4 = 1;
    public static final int ATTR_LOWER_V5 = 8;
    public static final int ATTR_LOWER_V6 = 17;
    public static final int ATTR_LOWER_V7 = 26;
    public static final int ATTR_LOWER_W = 1;
    public static final int ATTR_LOWER_W0 = 20;
    public static final int ATTR_LOWER_W1 = 6;
    public static final int ATTR_LOWER_W2 = 0;
    public static final int ATTR_LOWER_W3 = 13;
    public static final int ATTR_LOWER_W5 = 9;
    public static final int ATTR_LOWER_W6 = 18;
    public static final int ATTR_LOWER_W7 = 27;
    public static final int ATTR_LOWER_X = 2;
    public static final int ATTR_LOWER_X2 = 1;
    public static final int ATTR_LOWER_X3 = 14;
    public static final int ATTR_LOWER_X4 = 0;
    public static final int ATTR_LOWER_X6 = 19;
    public static final int ATTR_LOWER_X7 = 28;
    public static final int ATTR_LOWER_Y1 = 0;
    public static final int ATTR_LOWER_Y3 = 15;
    public static final int ATTR_LOWER_Y4 = 1;
    public static final int ATTR_LOWER_Y5 = 0;
    public static final int ATTR_LOWER_Y6 = 20;
    public static final int ATTR_LOWER_Y7 = 29;
    public static final int ATTR_LOWER_Z0 = 3;
    public static final int ATTR_LOWER_Z1 = 1;
    public static final int ATTR_LOWER_Z3 = 16;
    public static final int ATTR_LOWER_Z4 = 2;
    public static final int ATTR_LOWER_Z5 = 1;
    public static final int ATTR_LOWER_Z6 = 21;
    public static final int ATTR_LOWER_Z7 = 30;
    /**
     * The ids here, as in every array below, are strictly ascending. This array's 29 entries take
     * indices 0 to 28; for example, index 12 reads 2130969106 and index 13 reads 2130969232.
     * Adding an id at its sorted place shifts every later entry up by one. Each constant pointing
     * at or past that place must then grow by one to keep reading the same id.
     */
    public static final int[] ATTRS_A = {2130968699, 2130968706, 2130968707, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997,
            2130968998, 2130969038, 2130969069, 2130969070, 2130969106, 2130969232, 2130969239, 2130969248,
            2130969249, 2130969253, 2130969273, 2130969300, 2130969442, 2130969587, 2130969648, 2130969671,
            2130969672, 2130969943, 2130969947, 2130970110, 2130970124};
    /**
     * ATTRS_LOWER_B and ATTRS_LOWER_C each hold one id, so 0 is the only index that reads them.
     * Any other value throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_LOWER_B = {16842931};
    public static final int[] ATTRS_LOWER_C = {16843071};
    /**
     * This array is empty: its length is 0, a loop over it runs no times, and reading any index,
     * even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_LOWER_D = new int[0];
    /**
     * The first two ids match ATTRS_A at the same positions, 0 and 1. After that the positions
     * diverge: 2130969232 sits at index 3 here but at index 13 in ATTRS_A. So one constant cannot
     * serve both arrays past index 1.
     */
    public static final int[] ATTRS_LOWER_E = {2130968699, 2130968706, 2130968874, 2130969232, 2130969947, 2130970124};
    public static final int[] ATTRS_LOWER_F = {2130969139, 2130969279};
    public static final int[] ATTRS_LOWER_G = {16842994, 2130968775, 2130968776, 2130969430, 2130969431, 2130969582, 2130969881, 2130969895};
    /**
     * ATTRS_LOWER_H holds the same six ids, in the same order, as ATTRS_UPPER_U5. Each initializer
     * still builds its own array object, so the two are different references. A write into one
     * leaves the other unchanged, == between them is false, and Arrays.equals between them is
     * true.
     */
    public static final int[] ATTRS_LOWER_H = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_LOWER_I = {16842960, 16843161};
    /**
     * 16843161 is the first entry here, the second of ATTRS_LOWER_I and the only entry of
     * ATTRS_UPPER_V5. The index that finds it is 0, 1 or 0 depending on which array is read.
     */
    public static final int[] ATTRS_LOWER_J = {16843161, 16843849, 16843850, 16843851};
    public static final int[] ATTRS_LOWER_K = {16842964, 16843919, 16844096, 2130969106, 2130969140, 2130969420, 2130969421, 2130969933};
    public static final int[] ATTRS_LOWER_T = {2130969927, 2130969928, 2130969930, 2130969931};
    public static final int[] ATTRS_LOWER_U = {2130969415, 2130969416, 2130969417};
    public static final int[] ATTRS_LOWER_Y = {16843033, 2130969915, 2130970108, 2130970109};
    public static final int[] ATTRS_LOWER_Z = {16843074, 2130970103, 2130970104, 2130970105};
    /**
     * Where an array mixes small ids with large ones, the small ones come first, as the ascending
     * order requires. Here 16842804 is at index 0 and the other small ids follow it.
     */
    public static final int[] ATTRS_UPPER_A = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTRS_UPPER_B = {16842804, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969090, 2130969091, 2130969092, 2130969093, 2130969111, 2130969169,
            2130969202, 2130969213, 2130969329, 2130969423, 2130970000, 2130970074};
    /**
     * One of the longest arrays here, with well over 100 entries, so it is among the few the
     * highest index constants can reach. Most of its ids run in steps of one, but one is skipped.
     * 2130968579 through 2130968591 fill indices 2 to 14, and 2130968593 follows at 15, so
     * subtracting ids does not give positions.
     */
    public static final int[] ATTRS_UPPER_C = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968610, 2130968611, 2130968615, 2130968662, 2130968663, 2130968664, 2130968665, 2130968690,
            2130968748, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968778, 2130968779,
            2130968817, 2130968827, 2130968888, 2130968889, 2130968895, 2130968897, 2130968898, 2130968899,
            2130968904, 2130968932, 2130968935, 2130968963, 2130969008, 2130969060, 2130969065, 2130969066,
            2130969075, 2130969080, 2130969097, 2130969098, 2130969102, 2130969103, 2130969105, 2130969248,
            2130969267, 2130969426, 2130969427, 2130969428, 2130969429, 2130969432, 2130969433, 2130969434,
            2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969616, 2130969617,
            2130969618, 2130969647, 2130969649, 2130969680, 2130969682, 2130969683, 2130969684, 2130969823,
            2130969831, 2130969833, 2130969834, 2130969906, 2130969907, 2130969962, 2130970023, 2130970025,
            2130970026, 2130970027, 2130970048, 2130970049, 2130970050, 2130970051, 2130970062, 2130970063,
            2130970126, 2130970127, 2130970130, 2130970131, 2130970181, 2130970196, 2130970197, 2130970198,
            2130970199, 2130970200, 2130970201, 2130970202, 2130970203, 2130970204, 2130970205};
    /**
     * Twelve entries, so valid indices are 0 to 11. Index 6 reads 2130969250, the first id after
     * the run that starts at 2130968700.
     */
    public static final int[] ATTRS_UPPER_D = {2130968700, 2130968710, 2130968711, 2130968713, 2130968714, 2130968715, 2130969250, 2130969251,
            2130969520, 2130969595, 2130970178, 2130970179};
    public static final int[] ATTRS_UPPER_Q = {16843065, 2130969237, 2130969274, 2130969540, 2130969868, 2130969871, 2130970140, 2130970143,
            2130970145};
    /**
     * 2130969609 sits at index 9 here, at index 16 in ATTRS_LOWER_B0 and at index 3 in
     * ATTRS_UPPER_P2. The same id needs a different constant for each array.
     */
    public static final int[] ATTRS_UPPER_Z = {2130968708, 2130969106, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969240,
            2130969586, 2130969609, 2130969611, 2130969612};
    public static final int[] ATTRS_LOWER_A0 = {16843072, 2130969294};
    /**
     * Three small ids take indices 0 to 2, so the first large id, 2130968708, lands at index 3. In
     * ATTRS_UPPER_Z the same id is at index 0.
     */
    public static final int[] ATTRS_LOWER_B0 = {16843039, 16843040, 16843840, 2130968708, 2130968733, 2130968734, 2130968735, 2130968736,
            2130968737, 2130968739, 2130968740, 2130968741, 2130969223, 2130969470, 2130969471, 2130969472,
            2130969609, 2130969611, 2130969612, 2130969615, 2130969841, 2130969844};
    public static final int[] ATTRS_LOWER_X0 = {2130968671};
    /**
     * The first two ids, 16843071 and 16843072, are also the sole entry of ATTRS_LOWER_C and the
     * first entry of ATTRS_LOWER_A0. Each is at index 0 there but at 0 and 1 here.
     */
    public static final int[] ATTRS_LOWER_Y0 = {16843071, 16843072, 2130968793, 2130968794, 2130968795, 2130968797, 2130968798, 2130968799,
            2130968999, 2130969000, 2130969002, 2130969003, 2130969005};
    /**
     * Forty-two entries, valid indices 0 to 41. Seven small ids lead, so the first large id,
     * 2130968820, sits at index 7.
     */
    public static final int[] ATTRS_UPPER_A0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968820, 2130968821,
            2130968825, 2130968826, 2130968829, 2130968830, 2130968831, 2130968833, 2130968834, 2130968835,
            2130968836, 2130968837, 2130968838, 2130968839, 2130968844, 2130968845, 2130968846, 2130968848,
            2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130969125,
            2130969238, 2130969254, 2130969259, 2130969723, 2130969841, 2130969844, 2130969877, 2130970064,
            2130970084};
    public static final int[] ATTRS_LOWER_P1 = {2130968819, 2130968840, 2130968841, 2130968842, 2130969835, 2130969896, 2130969898};
    public static final int[] ATTRS_LOWER_X1 = {2130969275, 2130969277, 2130969278};
    public static final int[] ATTRS_UPPER_B1 = {2130968863, 2130968866};
    public static final int[] ATTRS_UPPER_E1 = {2130968864, 2130969508, 2130969836};
    public static final int[] ATTRS_UPPER_I1 = {2130968879, 2130968880, 2130968881, 2130969006, 2130969142, 2130969143, 2130969144, 2130969145,
            2130969146, 2130969147, 2130969148, 2130969149, 2130969156, 2130969215, 2130969525, 2130969793,
            2130969795, 2130969934, 2130970110, 2130970112, 2130970113, 2130970120, 2130970125};
    public static final int[] ATTRS_LOWER_G2 = {2130969345, 2130969346};
    public static final int[] ATTRS_LOWER_J2 = {16843173, 16843551, 16844359, 2130968672, 2130969325};
    public static final int[] ATTRS_LOWER_K2 = {16843015, 2130968773, 2130968780, 2130968781};
    /**
     * ATTRS_LOWER_L2 and ATTRS_LOWER_O2 agree on their first 13 entries. ATTRS_LOWER_O2 then
     * inserts 16843189 and 16843190, so 16843551 is at index 13 here but at 15 there. Every later
     * shared id is shifted the same way, and constants for one array cannot be reused for the
     * other.
     */
    public static final int[] ATTRS_LOWER_L2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968676, 2130968677,
            2130968728, 2130968729, 2130968730, 2130968812, 2130968988, 2130968989, 2130969084, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
            2130969191, 2130969192, 2130969193, 2130969194, 2130969196, 2130969197, 2130969198, 2130969199,
            2130969200, 2130969227, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
            2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
            2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392,
            2130969394, 2130969395, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969405, 2130969408, 2130969419, 2130969573, 2130969574, 2130969624, 2130969632, 2130969640,
            2130969674, 2130969675, 2130969676, 2130970148, 2130970150, 2130970152, 2130970186};
    /**
     * This array shares its first id, 16842948, with ATTRS_LOWER_L2 but differs at index 1, where
     * it holds 16842965 instead of 16842960. Positions from index 1 on are therefore its own.
     */
    public static final int[] ATTRS_LOWER_M2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968728, 2130968729, 2130968730,
            2130968812, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968985, 2130968988,
            2130968989, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
            2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969196, 2130969197,
            2130969198, 2130969199, 2130969200, 2130969227, 2130969337, 2130969347, 2130969348, 2130969349,
            2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
            2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
            2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
            2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
            2130969390, 2130969391, 2130969392, 2130969394, 2130969395, 2130969399, 2130969400, 2130969401,
            2130969402, 2130969403, 2130969404, 2130969405, 2130969408, 2130969413, 2130969419};
    public static final int[] ATTRS_LOWER_N2 = {2130968991, 2130969636};
    public static final int[] ATTRS_LOWER_O2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968676, 2130968677, 2130968728, 2130968729, 2130968730, 2130968812, 2130968984, 2130968988,
            2130968989, 2130969058, 2130969084, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
            2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969227, 2130969347, 2130969348,
            2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
            2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
            2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
            2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969389, 2130969390,
            2130969391, 2130969392, 2130969394, 2130969395, 2130969399, 2130969400, 2130969401, 2130969402,
            2130969403, 2130969404, 2130969405, 2130969408, 2130969419, 2130969573, 2130969574, 2130969624,
            2130969632, 2130969640, 2130969676, 2130970150, 2130970152};
    public static final int[] ATTRS_LOWER_P2 = {2130969324, 2130969932};
    public static final int[] ATTRS_LOWER_Q2 = {16842931, 2130969342, 2130969343, 2130969344, 2130969393, 2130969406, 2130969407};
    public static final int[] ATTRS_LOWER_R2 = {2130968688, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969039,
            2130969040, 2130969041, 2130969534};
    public static final int[] ATTRS_LOWER_S2 = {2130968685, 2130968686, 2130968725, 2130968887, 2130969089, 2130969222, 2130969905, 2130970091};
    /**
     * A single entry, 2130969106, readable only at index 0. The same id is at index 12 in ATTRS_A
     * and at index 1 in ATTRS_LOWER_U2.
     */
    public static final int[] ATTRS_LOWER_T2 = {2130969106};
    public static final int[] ATTRS_LOWER_U2 = {2130968878, 2130969106, 2130969150, 2130969238, 2130969877, 2130969891};
    public static final int[] ATTRS_LOWER_V2 = {2130968731, 2130968732};
    public static final int[] ATTRS_LOWER_Y2 = {16842766, 2130968708, 2130968709, 2130968747, 2130969106, 2130969125, 2130969162, 2130969163,
            2130969238, 2130969252, 2130969523, 2130969665, 2130969723, 2130969841, 2130969844, 2130969877,
            2130970171};
    /**
     * Its only id, 2130968731, is also the first entry of ATTRS_LOWER_V2, so index 0 reads the
     * same id in both arrays. ATTRS_LOWER_V2 has a second entry at index 1 that this one lacks.
     */
    public static final int[] ATTRS_LOWER_Z2 = {2130968731};
    public static final int[] ATTRS_UPPER_B2 = {2130969311, 2130969424};
    public static final int[] ATTRS_UPPER_E2 = {2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210};
    public static final int[] ATTRS_UPPER_F2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969201, 2130969212, 2130969213, 2130969214,
            2130970158};
    public static final int[] ATTRS_UPPER_G2 = {16843017, 16843264, 2130969216};
    /**
     * ATTRS_UPPER_L2 is this array without its middle entry. So 16842961 is at index 2 here but at
     * index 1 in ATTRS_UPPER_L2, while 16842755 is at index 0 in both.
     */
    public static final int[] ATTRS_UPPER_K2 = {16842755, 16842960, 16842961};
    public static final int[] ATTRS_UPPER_L2 = {16842755, 16842961};
    public static final int[] ATTRS_UPPER_M2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] ATTRS_UPPER_N2 = {16843173, 16844052};
    public static final int[] ATTRS_UPPER_O2 = {2130968674, 2130968742, 2130968765, 2130969007, 2130969028, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969607, 2130969737, 2130969738, 2130969789, 2130970188};
    public static final int[] ATTRS_UPPER_P2 = {2130969470, 2130969471, 2130969472, 2130969609, 2130969611, 2130969612, 2130969615};
    public static final int[] ATTRS_UPPER_Q2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969031, 2130969220, 2130969573, 2130969575, 2130970148, 2130970150,
            2130970152};
    /**
     * ATTRS_UPPER_R2 and ATTRS_UPPER_T2 match through index 15 and then diverge. Index 16 reads
     * 2130970190 here and 2130970189 there. Each later shared id sits one place further on here
     * than in ATTRS_UPPER_T2: 2130970193 is at index 19 here but at index 20 there.
     */
    public static final int[] ATTRS_UPPER_R2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969031, 2130969220, 2130969573, 2130969575, 2130970150, 2130970152, 2130970190,
            2130970191, 2130970192, 2130970193, 2130970194};
    public static final int[] ATTRS_UPPER_S2 = {2130969031, 2130969084, 2130969220, 2130969322, 2130969575, 2130969624, 2130969626, 2130969627,
            2130969628, 2130969629, 2130969899, 2130970150};
    /**
     * Only index 16, 2130970189, is absent from ATTRS_UPPER_R2. Every entry after it is one
     * position later than the same id is in that array.
     */
    public static final int[] ATTRS_UPPER_T2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969031, 2130969220, 2130969573, 2130969575, 2130970150, 2130970152, 2130970189,
            2130970190, 2130970191, 2130970192, 2130970193};
    public static final int[] ATTRS_UPPER_U2 = {2130969220, 2130969575, 2130969576, 2130969577, 2130969597, 2130969599, 2130969600, 2130970154,
            2130970155, 2130970156, 2130970183, 2130970184, 2130970185};
    public static final int[] ATTRS_UPPER_V2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968728, 2130968729, 2130968730, 2130968812, 2130968988, 2130968989, 2130969227, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
            2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
            2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
            2130969380, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388,
            2130969389, 2130969390, 2130969391, 2130969392, 2130969394, 2130969395, 2130969399, 2130969400,
            2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969408, 2130969419, 2130969521,
            2130969527, 2130969539, 2130969543};
    public static final int[] ATTRS_UPPER_W2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969070, 2130969078, 2130969529, 2130969875};
    public static final int[] ATTRS_UPPER_X2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_UPPER_Y2 = {2130969272, 2130969276};
    public static final int[] ATTRS_LOWER_B3 = {16843436, 16843437};
    public static final int[] ATTRS_LOWER_C3 = {2130968701, 2130968702, 2130968703, 2130968704};
    public static final int[] ATTRS_LOWER_D3 = {2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485};
    public static final int[] ATTRS_LOWER_E3 = {16843296, 2130969893, 2130969894};
    public static final int[] ATTRS_LOWER_I3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968708, 2130968709, 2130969016,
            2130969106, 2130969253, 2130969255, 2130969256, 2130969257, 2130969260, 2130969261, 2130969723,
            2130969841, 2130969844, 2130969935, 2130969936};
    public static final int[] ATTRS_UPPER_C3 = {2130968818, 2130969835, 2130969898};
    public static final int[] ATTRS_UPPER_G3 = {16843277, 2130969045, 2130969046, 2130969047, 2130969048, 2130969593, 2130969681, 2130970211,
            2130970212, 2130970213};
    public static final int[] ATTRS_UPPER_P3 = {16843191, 16843192, 16843193, 16843194, 2130969292, 2130969304, 2130969305, 2130969312,
            2130969313, 2130969317};
    public static final int[] ATTRS_LOWER_A4 = {16843237, 2130968796, 2130968820, 2130968822, 2130968823, 2130968824, 2130968825, 2130969723,
            2130969841, 2130969844, 2130969929, 2130969935, 2130969936};
    public static final int[] ATTRS_LOWER_L4 = {2130968780, 2130968811, 2130970172};
    public static final int[] ATTRS_LOWER_P4 = {2130969071, 2130969076, 2130969077, 2130969079, 2130969330};
    /**
     * 2130970172 is at index 1 here, at index 2 in ATTRS_LOWER_L4 and at index 0 in
     * ATTRS_UPPER_Y5. 2130968780 is at index 0 in both this array and ATTRS_LOWER_L4.
     */
    public static final int[] ATTRS_LOWER_Q4 = {2130968780, 2130970172};
    /**
     * The pair 2130969841 and 2130969844 recurs in many arrays, always as neighbours but at
     * shifting positions. It is at 0 and 1 here, and at 8 and 9 in ATTRS_LOWER_A4.
     */
    public static final int[] ATTRS_LOWER_T4 = {2130969841, 2130969844};
    public static final int[] ATTRS_LOWER_W4 = {16843958, 16844159, 2130969423};
    public static final int[] ATTRS_UPPER_A4 = {16842804, 16844159, 2130969423};
    public static final int[] ATTRS_UPPER_E4 = {2130968865, 2130969323};
    public static final int[] ATTRS_UPPER_F4 = {2130969443, 2130969445, 2130969586, 2130969944, 2130970111};
    public static final int[] ATTRS_UPPER_L4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_UPPER_M4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968673, 2130968992,
            2130969260, 2130969261, 2130969596, 2130969869, 2130970133};
    public static final int[] ATTRS_UPPER_N4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969664, 2130969937};
    public static final int[] ATTRS_UPPER_O4 = {2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549};
    public static final int[] ATTRS_UPPER_P4 = {2130968676, 2130968677, 2130969084, 2130969572, 2130969574, 2130969624, 2130969674, 2130969675,
            2130969676, 2130970150};
    public static final int[] ATTRS_UPPER_Q4 = {2130969598, 2130969601};
    public static final int[] ATTRS_UPPER_R4 = {2130968682, 2130969030, 2130969337, 2130969550, 2130969573, 2130969878};
    public static final int[] ATTRS_UPPER_S4 = {2130969049, 2130969338};
    public static final int[] ATTRS_UPPER_T4 = {2130969996, 2130969997, 2130969998};
    public static final int[] ATTRS_UPPER_U4 = {16843093, 16843097, 16843173, 2130969469, 2130969841};
    public static final int[] ATTRS_UPPER_V4 = {2130968708, 2130969106, 2130969290, 2130969291, 2130969296, 2130969297, 2130969301, 2130969302,
            2130969303, 2130969315, 2130969316, 2130969317, 2130969328, 2130969530};
    public static final int[] ATTRS_UPPER_W4 = {2130969231, 2130969299, 2130969531, 2130969609, 2130969615};
    public static final int[] ATTRS_UPPER_X4 = {16842931, 16842964, 16842973, 16843039, 2130968750, 2130969076, 2130969077, 2130969095,
            2130969106, 2130969231, 2130969291, 2130969293, 2130969295, 2130969296, 2130969297, 2130969298,
            2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969314, 2130969317, 2130969318, 2130969530, 2130969841, 2130969844, 2130969938, 2130969939,
            2130969940, 2130969941, 2130970134};
    public static final int[] ATTRS_UPPER_Y4 = {2130968862, 2130969994};
    public static final int[] ATTRS_UPPER_Z4 = {2130968689, 2130969081, 2130969082, 2130969083, 2130969422, 2130969517, 2130969526, 2130969578,
            2130969591, 2130969603, 2130969736, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914,
            2130970135, 2130970136, 2130970137};
    public static final int[] ATTRS_LOWER_A5 = {16843126, 16843465, 2130969606};
    public static final int[] ATTRS_LOWER_B5 = {2130969926};
    public static final int[] ATTRS_LOWER_C5 = {16842972, 16843551, 2130969381, 2130969573, 2130970186};
    public static final int[] ATTRS_LOWER_D5 = {2130969508};
    public static final int[] ATTRS_LOWER_F5 = {2130969541, 2130970177};
    public static final int[] ATTRS_LOWER_G5 = {2130969608, 2130969614};
    public static final int[] ATTRS_LOWER_H5 = {16842948, 16842987, 16842993, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
            2130969339, 2130969722, 2130969904, 2130969916};
    public static final int[] ATTRS_LOWER_I5 = {2130969281};
    public static final int[] ATTRS_LOWER_J5 = {2130968738};
    public static final int[] ATTRS_LOWER_L5 = {16842970, 16843039, 16843296, 16843364, 2130968867, 2130968983, 2130969051, 2130969225,
            2130969262, 2130969336, 2130969677, 2130969678, 2130969821, 2130969822, 2130969942, 2130969951,
            2130970187};
    /**
     * The ids step by one except that 2130969016 is absent. So 2130969017 sits at index 5, not 6,
     * and indices 5 to 9 are one lower than subtracting from the first id would suggest.
     */
    public static final int[] ATTRS_LOWER_M5 = {2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969017, 2130969018, 2130969019,
            2130969020, 2130969021};
    public static final int[] ATTRS_LOWER_X5 = {2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969841,
            2130969844, 2130969935, 2130969936};
    public static final int[] ATTRS_UPPER_H5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969228, 2130969229, 2130969326, 2130969327,
            2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970100, 2130970101, 2130970102,
            2130970106, 2130970140, 2130970141, 2130970142, 2130970144};
    public static final int[] ATTRS_UPPER_I5 = {2130969901, 2130969902, 2130969903};
    public static final int[] ATTRS_UPPER_J5 = {16843039, 2130968613, 2130968678, 2130968705, 2130968708, 2130968709, 2130969106, 2130969518};
    public static final int[] ATTRS_UPPER_S5 = {16842930, 16843126, 16843131, 16843362, 2130969648};
    public static final int[] ATTRS_UPPER_T5 = {16842960, 2130968990};
    /**
     * Same ids and order as ATTRS_LOWER_H, but a separate array object. A constant that indexes
     * one reads the same id from the other.
     */
    public static final int[] ATTRS_UPPER_U5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_UPPER_V5 = {16843161};
    public static final int[] ATTRS_UPPER_W5 = {2130969052};
    public static final int[] ATTRS_UPPER_X5 = {16843044, 16843045, 16843074, 2130969880, 2130969909, 2130969958, 2130969959, 2130969963,
            2130970097, 2130970098, 2130970099, 2130970139, 2130970146, 2130970147};
    public static final int[] ATTRS_UPPER_Y5 = {2130970172};
    public static final int[] ATTRS_UPPER_Z5 = {16842754, 16842994, 16843087};
    /**
     * Twenty-six entries, valid indices 0 to 25. The run 2130969966 to 2130969987 fills indices 0
     * to 21. 2130969988 and 2130969990 are absent, so 2130969989 is at 22 and 2130969993 closes
     * the array at 25.
     */
    public static final int[] ATTRS_LOWER_D6 = {2130969966, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973,
            2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981,
            2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969989, 2130969991,
            2130969992, 2130969993};
    public static final int[] ATTRS_UPPER_E6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969202, 2130969213, 2130970000, 2130970074};
    public static final int[] ATTRS_UPPER_S6 = {2130970069};
    /**
     * One of the longest arrays here, with more than 60 entries. It starts with seven small ids,
     * so its first large id, 2130968754, is at index 7.
     */
    public static final int[] ATTRS_UPPER_U6 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968754, 2130968755,
            2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763,
            2130968764, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969116,
            2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969130, 2130969131, 2130969132,
            2130969133, 2130969134, 2130969136, 2130969137, 2130969141, 2130969233, 2130969234, 2130969235,
            2130969236, 2130969244, 2130969245, 2130969246, 2130969247, 2130969619, 2130969620, 2130969621,
            2130969622, 2130969623, 2130969633, 2130969634, 2130969635, 2130969661, 2130969662, 2130969663,
            2130969841, 2130969844, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969948,
            2130969949, 2130969950};
    public static final int[] ATTRS_LOWER_I8 = {16842804, 2130969123, 2130969124};
    /**
     * 16843072 is at index 1 here. It is also at index 0 of ATTRS_LOWER_A0 and at index 1 of
     * ATTRS_LOWER_Y0, showing again that shared ids need per-array positions.
     */
    public static final int[] ATTRS_LOWER_M8 = {16842927, 16843072, 2130968774, 2130968875, 2130968876, 2130968993, 2130968994, 2130968995,
            2130968996, 2130968997, 2130968998, 2130969442, 2130969444, 2130969519, 2130969530, 2130969584,
            2130969585, 2130969648, 2130969943, 2130969945, 2130969946, 2130970110, 2130970114, 2130970115,
            2130970116, 2130970117, 2130970118, 2130970119, 2130970122, 2130970123};
    public static final int[] ATTRS_LOWER_N8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968708};
    public static final int[] ATTRS_LOWER_O8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970148};
    public static final int[] ATTRS_LOWER_P8 = {16842960, 2130968697, 2130968986, 2130968987, 2130969100, 2130969338, 2130969570, 2130969624,
            2130969917, 2130970149, 2130970151};
    public static final int[] ATTRS_LOWER_Q8 = {2130968990, 2130969714, 2130969715, 2130969716, 2130969717};
    public static final int[] ATTRS_LOWER_R8 = {16842752, 16842970, 2130969610, 2130969613, 2130970089};
    public static final int[] ATTRS_LOWER_S8 = {16842964, 2130968708, 2130968709};
    /**
     * A single entry, 16842948, read only at index 0. The same id is also at index 0 of
     * ATTRS_LOWER_L2, ATTRS_LOWER_M2, ATTRS_LOWER_O2, ATTRS_UPPER_V2 and ATTRS_LOWER_H5, but at
     * index 1 of ATTRS_UPPER_W2.
     */
    public static final int[] ATTRS_LOWER_T8 = {16842948};
    /**
     * Three ascending ids, valid indices 0 to 2. 16842960 is at index 0 here and at index 1 in
     * ATTRS_LOWER_L2 and ATTRS_UPPER_K2.
     */
    public static final int[] ATTRS_LOWER_U8 = {16842960, 16842994, 16842995};
}
