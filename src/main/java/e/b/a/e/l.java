/*
 * Holds fixed tables of integer ids, where each array lists a group of ids in a set order,
 * followed by int constants that name positions within those arrays. No code runs here: every
 * field is static final, there are no methods and there are no instance fields. An array and the
 * positions that point into it stay correct only as a pair. Any edit to an array's contents or
 * order must be matched by the position constants meant for that array, and nothing in the code
 * links a constant to its array.
 */
package e.b.a.e;

/** Styleable attribute id arrays and the indices of attributes within them. */
public final class l {

    /**
     * Has 29 entries, so only positions 0 through 28 are valid; a[0] is 2130903102 and a[28] is
     * 2130903910. The values rise strictly from first to last, so a new id placed by value lands
     * mid-array and pushes every later slot up by one. The id 2130903351 sits at a[12] but at
     * T[1], U[1] and k[3], so a position found for one array must not be used on another.
     */
    public static final int[] a = {2130903102, 2130903109, 2130903110, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903308, 2130903326, 2130903327, 2130903351, 2130903440, 2130903447, 2130903453, 2130903454, 2130903457, 2130903470, 2130903488, 2130903603, 2130903673, 2130903716, 2130903723, 2130903724, 2130903807, 2130903810, 2130903900, 2130903910};
    /**
     * Single-entry array whose only valid position is 0. Its id, 16842931, also opens i2 and b3 at
     * their position 0.
     */
    public static final int[] b = {16842931};
    /**
     * Holds 16843071 alone. The same id is v0[0] and N7[3], and it also sits inside d2, e2 and g2,
     * each time at that array's own slot.
     */
    public static final int[] c = {16843071};
    /**
     * Zero-length array, so no position is valid for it. Reading d[0] or any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] d = new int[0];
    /**
     * Five of these six ids also appear in a, but at other slots: 2130903440 is e[3] here and
     * a[13] there. 2130903226 appears only in e among the two.
     */
    public static final int[] e = {2130903102, 2130903109, 2130903226, 2130903440, 2130903810, 2130903910};
    public static final int[] f = {2130903374, 2130903476};
    /**
     * Follows the layout seen in the mixed arrays: the one smaller-range id, 16842994, comes first
     * at g[0], and the seven larger ids fill g[1] to g[7] in ascending order.
     */
    public static final int[] g = {16842994, 2130903157, 2130903158, 2130903591, 2130903592, 2130903669, 2130903771, 2130903773};
    /**
     * Identical in content and order to B5 further down. The two are distinct array objects built
     * from separate literals, so an edit to one literal does not carry over to the other.
     */
    public static final int[] h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] i = {16842960, 16843161};
    /**
     * j[0] holds 16843161, the same id that ends i at i[1] and makes up all of C5. The one id
     * therefore sits at position 0, 1 or 0 depending on the array.
     */
    public static final int[] j = {16843161, 16843849, 16843850, 16843851};
    /**
     * Eight entries: three smaller-range ids at k[0] to k[2], then five larger-range ids from k[3]
     * on, so the highest valid position is 7.
     */
    public static final int[] k = {16842964, 16843919, 16844096, 2130903351, 2130903375, 2130903581, 2130903582, 2130903801};
    public static final int[] t = {2130903795, 2130903796, 2130903798, 2130903799};
    public static final int[] u = {2130903579, 2130903580};
    public static final int[] x = {16843033, 2130903786, 2130903898, 2130903899};
    public static final int[] y = {16843074, 2130903894, 2130903895, 2130903896};
    /**
     * Seven ids, all from the smaller range. z[0] is 16842804, which is also the first id of x0,
     * A, I7, N7 and x4.
     */
    public static final int[] z = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Has 21 entries. All four larger-range ids of i6 (2130903421, 2130903430, 2130903850,
     * 2130903878) also appear here, at A[15], A[16], A[19] and A[20], while in i6 they sit at
     * i6[12] to i6[15].
     */
    public static final int[] A = {16842804, 2130903096, 2130903097, 2130903098, 2130903099, 2130903100, 2130903335, 2130903336, 2130903337, 2130903338, 2130903340, 2130903341, 2130903342, 2130903343, 2130903398, 2130903421, 2130903430, 2130903511, 2130903584, 2130903850, 2130903878};
    /**
     * With 127 entries this is the longest array in the class, so valid positions run from 0 to
     * 126. The run of ids that starts at 2130903040 is broken: 2130903053 is absent, so B[15] is
     * 2130903054. Past that point an id's slot cannot be found by subtracting a fixed base from
     * the id.
     */
    public static final int[] B = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903076, 2130903077, 2130903078, 2130903079, 2130903080, 2130903095, 2130903133, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903160, 2130903161, 2130903181, 2130903190, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903247, 2130903248, 2130903255, 2130903280, 2130903323, 2130903324, 2130903325, 2130903328, 2130903330, 2130903345, 2130903346, 2130903348, 2130903349, 2130903350, 2130903453, 2130903468, 2130903587, 2130903588, 2130903589, 2130903590, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903694, 2130903695, 2130903696, 2130903715, 2130903717, 2130903727, 2130903729, 2130903730, 2130903731, 2130903753, 2130903754, 2130903755, 2130903756, 2130903783, 2130903784, 2130903817, 2130903861, 2130903863, 2130903864, 2130903865, 2130903867, 2130903868, 2130903869, 2130903870, 2130903873, 2130903874, 2130903912, 2130903913, 2130903914, 2130903915, 2130903954, 2130903963, 2130903964, 2130903965, 2130903966, 2130903967, 2130903968, 2130903969, 2130903970, 2130903971, 2130903972};
    public static final int[] C = {2130903103, 2130903113, 2130903115, 2130903455, 2130903639, 2130903677, 2130903953};
    public static final int[] K = {16843065, 2130903445, 2130903471, 2130903650, 2130903764, 2130903766, 2130903922, 2130903925, 2130903927};
    /**
     * Has 11 entries. Its last three ids, 2130903688, 2130903690 and 2130903691, make up all of
     * T2, where they sit at T2[0] to T2[2] instead of T[8] to T[10].
     */
    public static final int[] T = {2130903111, 2130903351, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903448, 2130903688, 2130903690, 2130903691};
    /**
     * Shares its first two ids with T (2130903111, then 2130903351), so positions 0 and 1 select
     * the same ids in both arrays. Every later slot holds a different id, and U has 12 entries
     * against T's 11.
     */
    public static final int[] U = {2130903111, 2130903351, 2130903480, 2130903483, 2130903485, 2130903486, 2130903489, 2130903501, 2130903502, 2130903503, 2130903510, 2130903647};
    public static final int[] h0 = {16843840, 2130903111, 2130903122, 2130903123, 2130903124, 2130903125, 2130903126, 2130903128, 2130903129, 2130903130, 2130903435, 2130903759, 2130903762};
    public static final int[] u0 = {2130903081};
    /**
     * Has 13 entries. The ids at v0[8] to v0[12] (2130903271, 2130903272, 2130903274, 2130903275,
     * 2130903277) reappear in n5 at n5[0], n5[1], n5[3], n5[4] and n5[6], because n5 fills in
     * 2130903273 and 2130903276 between them.
     */
    public static final int[] v0 = {16843071, 16843072, 2130903171, 2130903172, 2130903173, 2130903175, 2130903176, 2130903177, 2130903271, 2130903272, 2130903274, 2130903275, 2130903277};
    /**
     * Has 42 entries: seven smaller-range ids at x0[0] to x0[6], then 35 larger-range ids from
     * x0[7], so 41 is the highest valid position.
     */
    public static final int[] x0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903184, 2130903185, 2130903188, 2130903189, 2130903191, 2130903192, 2130903193, 2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903201, 2130903206, 2130903207, 2130903208, 2130903210, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903366, 2130903446, 2130903458, 2130903462, 2130903738, 2130903759, 2130903762, 2130903768, 2130903875, 2130903879};
    public static final int[] n1 = {2130903183, 2130903202, 2130903203, 2130903204, 2130903757, 2130903774, 2130903775};
    public static final int[] v1 = {2130903472, 2130903474, 2130903475};
    public static final int[] z1 = {2130903215, 2130903218};
    public static final int[] C1 = {2130903216, 2130903630, 2130903758};
    public static final int[] G1 = {2130903230, 2130903231, 2130903278, 2130903377, 2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903642, 2130903748, 2130903750, 2130903802, 2130903900, 2130903901, 2130903911};
    public static final int[] Y1 = {2130903523, 2130903524};
    public static final int[] b2 = {16843173, 16843551, 2130903083};
    public static final int[] c2 = {16843015, 2130903155, 2130903162, 2130903163};
    /**
     * Has 110 entries. Its 27 smaller-range ids fill d2[0] to d2[26], so 2130903087 lands at
     * d2[27]. g2 repeats most of this array but adds 16843189 and 16843190 among its smaller-range
     * ids, which moves 2130903087 to g2[29]. A position worked out for d2 therefore reads a
     * different id when applied to g2.
     */
    public static final int[] d2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903087, 2130903117, 2130903118, 2130903119, 2130903179, 2130903260, 2130903261, 2130903334, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903663, 2130903664, 2130903702, 2130903709, 2130903931, 2130903933, 2130903955};
    /**
     * Has 91 entries. Unlike d2 and g2 it lacks 2130903087 and holds 2130903257, 2130903517 and
     * 2130903578, so even ids shared by all three arrays sit at different slots here.
     */
    public static final int[] e2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903117, 2130903118, 2130903119, 2130903179, 2130903257, 2130903260, 2130903261, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903517, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903578};
    public static final int[] f2 = {2130903263, 2130903713};
    /**
     * Has 112 entries. Against d2 it adds 16843189, 16843190 and 2130903322 and drops 2130903955.
     * Its last slot, g2[111], therefore holds 2130903933, while d2 ends with 2130903955 at
     * d2[109].
     */
    public static final int[] g2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903087, 2130903117, 2130903118, 2130903119, 2130903179, 2130903260, 2130903261, 2130903322, 2130903334, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903663, 2130903664, 2130903702, 2130903709, 2130903931, 2130903933};
    public static final int[] h2 = {2130903507, 2130903800};
    public static final int[] i2 = {16842931, 2130903520, 2130903521, 2130903522, 2130903567, 2130903576, 2130903577};
    public static final int[] j2 = {2130903094, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903309, 2130903310};
    public static final int[] k2 = {2130903092, 2130903093, 2130903116, 2130903233, 2130903339, 2130903434, 2130903782, 2130903882};
    public static final int[] l2 = {2130903229, 2130903351, 2130903384, 2130903446, 2130903768, 2130903772};
    public static final int[] m2 = {2130903120, 2130903121};
    public static final int[] p2 = {16842766, 2130903111, 2130903112, 2130903132, 2130903351, 2130903366, 2130903391, 2130903392, 2130903446, 2130903456, 2130903641, 2130903722, 2130903738, 2130903759, 2130903762, 2130903768, 2130903948};
    /**
     * Holds 2130903120 alone, the same value as m2[0]. F2 has only position 0, while m2 also has
     * 2130903121 at position 1.
     */
    public static final int[] F2 = {2130903120};
    public static final int[] H2 = {2130903497, 2130903585};
    public static final int[] K2 = {2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428};
    public static final int[] L2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903420, 2130903429, 2130903430, 2130903431, 2130903938};
    public static final int[] M2 = {16843017, 16843264, 2130903432};
    public static final int[] Q2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] R2 = {16843173, 16844052};
    public static final int[] S2 = {2130903085, 2130903149, 2130903279, 2130903299, 2130903686, 2130903739, 2130903740, 2130903741, 2130903957};
    public static final int[] T2 = {2130903688, 2130903690, 2130903691};
    /**
     * Has 18 entries: twelve smaller-range ids at U2[0] to U2[11], then six larger-range ids from
     * U2[12]. V2 and X2 begin much like it but omit 16843552 and 16843553.
     */
    public static final int[] U2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903433, 2130903663, 2130903665, 2130903931, 2130903933};
    /**
     * Close to X2 but not equal. Both hold 20 ids with the same first 16, yet V2 ends with
     * 2130903959 to 2130903962 while X2 ends with 2130903958 to 2130903961, so V2[16] is
     * 2130903959 and X2[16] is 2130903958.
     */
    public static final int[] V2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903433, 2130903663, 2130903665, 2130903931, 2130903933, 2130903959, 2130903960, 2130903961, 2130903962};
    public static final int[] W2 = {2130903301, 2130903334, 2130903433, 2130903505, 2130903665, 2130903702, 2130903704, 2130903705, 2130903706, 2130903707, 2130903776, 2130903931};
    public static final int[] X2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903433, 2130903663, 2130903665, 2130903931, 2130903933, 2130903958, 2130903959, 2130903960, 2130903961};
    public static final int[] Y2 = {2130903433, 2130903665, 2130903666, 2130903667, 2130903679, 2130903681, 2130903682, 2130903935, 2130903936, 2130903937};
    /**
     * Has 68 entries: 9 from the smaller range, then 59 from the larger. Its long middle run skips
     * 2130903556 and 2130903567, so ids past those gaps are not at a fixed offset from 2130903525,
     * which sits at Z2[15].
     */
    public static final int[] Z2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903117, 2130903118, 2130903119, 2130903179, 2130903260, 2130903261, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903640, 2130903644, 2130903649, 2130903653};
    public static final int[] a3 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903327, 2130903329, 2130903646, 2130903767};
    public static final int[] b3 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] c3 = {2130903469, 2130903473};
    public static final int[] d3 = {16843436, 16843437};
    public static final int[] e3 = {2130903104, 2130903105, 2130903106, 2130903107};
    public static final int[] f3 = {2130903607, 2130903608, 2130903609, 2130903610, 2130903611};
    public static final int[] g3 = {16843296};
    public static final int[] i3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903111, 2130903112, 2130903287, 2130903351, 2130903457, 2130903459, 2130903460, 2130903461, 2130903463, 2130903464, 2130903738, 2130903759, 2130903762, 2130903803, 2130903804};
    public static final int[] C3 = {2130903182, 2130903757, 2130903775};
    public static final int[] G3 = {16843277, 2130903312, 2130903313, 2130903314, 2130903315, 2130903676, 2130903728, 2130903973, 2130903974, 2130903975};
    public static final int[] P3 = {16843191, 16843192, 16843193, 16843194, 2130903481, 2130903490, 2130903491, 2130903498, 2130903499, 2130903503};
    public static final int[] a4 = {16843237, 2130903174, 2130903184, 2130903186, 2130903187, 2130903188, 2130903738, 2130903759, 2130903762, 2130903797, 2130903803, 2130903804};
    /**
     * k4 and the next array, n4, hold the same two ids in the same order. F5 holds only the second
     * of them, 2130903949, at its position 0 rather than position 1.
     */
    public static final int[] k4 = {2130903162, 2130903949};
    public static final int[] n4 = {2130903162, 2130903949};
    public static final int[] q4 = {2130903759, 2130903762};
    /**
     * t4 and x4 differ only at position 0 (16843958 here, 16842804 in x4). Positions 1 and 2 hold
     * the same ids in both.
     */
    public static final int[] t4 = {16843958, 16844159, 2130903584};
    public static final int[] x4 = {16842804, 16844159, 2130903584};
    public static final int[] B4 = {2130903217, 2130903506};
    public static final int[] C4 = {2130903672};
    public static final int[] E4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Has 23 entries: thirteen smaller-range ids at F4[0] to F4[12], then ten larger-range ids
     * from F4[13], so 22 is the highest valid position.
     */
    public static final int[] F4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903084, 2130903264, 2130903463, 2130903464, 2130903678, 2130903765, 2130903917};
    public static final int[] G4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903721, 2130903805};
    public static final int[] H4 = {2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659};
    public static final int[] I4 = {2130903087, 2130903334, 2130903662, 2130903664, 2130903702, 2130903931};
    public static final int[] J4 = {2130903680, 2130903683};
    public static final int[] K4 = {2130903090, 2130903300, 2130903517, 2130903660, 2130903663, 2130903769};
    public static final int[] L4 = {2130903316, 2130903518};
    public static final int[] M4 = {2130903847, 2130903848, 2130903849};
    public static final int[] N4 = {16842964, 16842973, 16843039, 2130903351, 2130903439, 2130903480, 2130903482, 2130903484, 2130903485, 2130903486, 2130903487, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903500, 2130903503, 2130903647, 2130903759, 2130903762};
    public static final int[] O4 = {2130903214, 2130903846};
    public static final int[] P4 = {2130903331, 2130903332, 2130903333, 2130903583, 2130903636, 2130903643, 2130903668, 2130903675, 2130903684, 2130903918, 2130903919, 2130903920};
    public static final int[] Q4 = {16843126, 16843465, 2130903685};
    public static final int[] R4 = {2130903794};
    public static final int[] S4 = {16842972, 16843551, 2130903556, 2130903663, 2130903955};
    public static final int[] T4 = {2130903630};
    public static final int[] V4 = {2130903651, 2130903952};
    public static final int[] W4 = {2130903687, 2130903693};
    public static final int[] X4 = {16842948, 16842987, 16842993, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903519, 2130903737, 2130903781, 2130903787};
    public static final int[] Y4 = {2130903477};
    public static final int[] Z4 = {2130903127};
    public static final int[] b5 = {16842970, 16843039, 16843296, 16843364, 2130903219, 2130903256, 2130903317, 2130903436, 2130903465, 2130903516, 2130903725, 2130903726, 2130903751, 2130903752, 2130903806, 2130903814, 2130903956};
    public static final int[] c5 = {2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292};
    public static final int[] n5 = {2130903271, 2130903272, 2130903273, 2130903274, 2130903275, 2130903276, 2130903277, 2130903759, 2130903762, 2130903803, 2130903804};
    public static final int[] o5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903437, 2130903438, 2130903508, 2130903509, 2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 2130903891, 2130903892, 2130903893, 2130903897, 2130903922, 2130903923, 2130903924, 2130903926};
    public static final int[] p5 = {2130903778, 2130903779, 2130903780};
    public static final int[] q5 = {16843039, 2130903074, 2130903088, 2130903108, 2130903111, 2130903112, 2130903351, 2130903637};
    public static final int[] z5 = {16842930, 16843126, 16843131, 16843362, 2130903716};
    public static final int[] A5 = {16842960, 2130903262};
    /**
     * A second, separate copy of h's six ids. A position gives the same id in both arrays only
     * while the two literals stay identical.
     */
    public static final int[] B5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] C5 = {16843161};
    public static final int[] D5 = {2130903318};
    public static final int[] E5 = {16843044, 16843045, 16843074, 2130903770, 2130903785, 2130903815, 2130903816, 2130903818, 2130903888, 2130903889, 2130903890, 2130903921, 2130903928, 2130903929};
    public static final int[] F5 = {2130903949};
    public static final int[] G5 = {16842754, 16842994, 16843087};
    /**
     * Has 26 ids running from 2130903819 to 2130903845 with 2130903842 absent, so H5[22] is
     * 2130903841 and H5[23] is 2130903843.
     */
    public static final int[] H5 = {2130903819, 2130903820, 2130903821, 2130903822, 2130903823, 2130903824, 2130903825, 2130903826, 2130903827, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832, 2130903833, 2130903834, 2130903835, 2130903836, 2130903837, 2130903838, 2130903839, 2130903840, 2130903841, 2130903843, 2130903844, 2130903845};
    public static final int[] i6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903421, 2130903430, 2130903850, 2130903878};
    public static final int[] w6 = {2130903876};
    /**
     * Has 63 entries, so 62 is its highest valid position. Among the arrays here, a position as
     * large as 62 fits y6 only as its final slot.
     */
    public static final int[] y6 = {16842766, 16842906, 16843088, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373, 2130903376, 2130903441, 2130903442, 2130903443, 2130903444, 2130903449, 2130903450, 2130903451, 2130903452, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903710, 2130903711, 2130903712, 2130903718, 2130903719, 2130903720, 2130903759, 2130903762, 2130903789, 2130903790, 2130903791, 2130903792, 2130903793, 2130903811, 2130903812, 2130903813};
    public static final int[] I7 = {16842804, 2130903364, 2130903365};
    /**
     * Has 30 entries: two smaller-range ids at M7[0] and M7[1], then 28 larger-range ids, so valid
     * positions run from 0 to 29.
     */
    public static final int[] M7 = {16842927, 16843072, 2130903156, 2130903227, 2130903228, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903603, 2130903604, 2130903638, 2130903647, 2130903670, 2130903671, 2130903716, 2130903807, 2130903808, 2130903809, 2130903900, 2130903902, 2130903903, 2130903904, 2130903905, 2130903906, 2130903907, 2130903908, 2130903909};
    public static final int[] N7 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903111};
    public static final int[] O7 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] P7 = {16842960, 2130903101, 2130903258, 2130903259, 2130903347, 2130903518, 2130903661, 2130903702, 2130903788, 2130903930, 2130903932};
    public static final int[] Q7 = {2130903262, 2130903733, 2130903734, 2130903735, 2130903736};
    public static final int[] R7 = {16842752, 16842970, 2130903689, 2130903692, 2130903880};
    public static final int[] S7 = {16842964, 2130903111, 2130903112};
    public static final int[] T7 = {16842948};
    /**
     * Last array in the class: three smaller-range ids only, so valid positions are 0 to 2.
     */
    public static final int[] U7 = {16842960, 16842994, 16842995};

    /**
     * The position constants start here. They are declared in name order, capitals before
     * lowercase, not grouped by array, so neighbouring lines need not refer to the same array.
     * Each is a compile-time constant that Java copies into the code that uses it, so a changed
     * value takes effect in that code only after it is compiled again.
     */
    public static final int A0 = 2;
    public static final int A1 = 0;
    public static final int A2 = 10;
    public static final int A3 = 19;
    public static final int A4 = 2;
    public static final int A6 = 1;
    /**
     * A value of 55 is valid only for an array with at least 56 entries. Of the arrays above, only
     * B, d2, e2, g2, Z2 and y6 are that long; any shorter array throws
     * ArrayIndexOutOfBoundsException on it.
     */
    public static final int A7 = 55;
    public static final int B0 = 3;
    public static final int B1 = 1;
    public static final int B2 = 11;
    public static final int B3 = 20;
    public static final int B6 = 2;
    public static final int B7 = 56;
    public static final int C0 = 4;
    public static final int C2 = 12;
    public static final int C6 = 3;
    public static final int C7 = 57;
    /**
     * Many names share a value: D, D1, D3, D4 and a number of others are all 0. An equal value
     * therefore does not show that two constants point into the same array.
     */
    public static final int D = 0;
    public static final int D0 = 5;
    public static final int D1 = 0;
    public static final int D2 = 15;
    public static final int D3 = 0;
    public static final int D4 = 0;
    public static final int D6 = 4;
    public static final int D7 = 58;
    public static final int E = 1;
    public static final int E0 = 6;
    public static final int E1 = 1;
    public static final int E2 = 16;
    public static final int E3 = 1;
    public static final int E6 = 5;
    public static final int E7 = 59;
    public static final int F = 2;
    public static final int F0 = 7;
    public static final int F1 = 2;
    public static final int F3 = 2;
    public static final int F6 = 6;
    public static final int F7 = 60;
    public static final int G = 3;
    public static final int G0 = 8;
    public static final int G2 = 0;
    public static final int G6 = 7;
    public static final int G7 = 61;
    public static final int H = 4;
    public static final int H0 = 9;
    public static final int H1 = 0;
    public static final int H3 = 1;
    public static final int H6 = 8;
    /**
     * At 62, this is the largest value in the block. It falls inside B, d2, e2, g2 and Z2, and it
     * is the last slot of y6, which has 63 entries.
     */
    public static final int H7 = 62;
    public static final int I = 5;
    public static final int I0 = 10;
    public static final int I1 = 1;
    public static final int I2 = 0;
    public static final int I3 = 2;
    public static final int I5 = 0;
    public static final int I6 = 9;
    public static final int J = 6;
    public static final int J0 = 11;
    public static final int J1 = 2;
    public static final int J2 = 1;
    public static final int J3 = 3;
    public static final int J5 = 1;
    public static final int J6 = 10;
    public static final int J7 = 0;
    public static final int K0 = 12;
    public static final int K1 = 3;
    public static final int K3 = 4;
    public static final int K5 = 2;
    public static final int K6 = 11;
    public static final int K7 = 1;
    public static final int L = 1;
    public static final int L0 = 13;
    public static final int L1 = 4;
    public static final int L3 = 6;
    public static final int L5 = 3;
    public static final int L6 = 12;
    public static final int L7 = 2;
    public static final int M = 2;
    public static final int M0 = 14;
    public static final int M1 = 5;
    public static final int M3 = 7;
    public static final int M5 = 4;
    public static final int M6 = 13;
    public static final int N = 3;
    public static final int N0 = 15;
    public static final int N1 = 6;
    public static final int N2 = 0;
    public static final int N3 = 8;
    public static final int N5 = 5;
    public static final int N6 = 14;
    public static final int O = 4;
    public static final int O0 = 16;
    public static final int O1 = 7;
    public static final int O2 = 1;
    public static final int O3 = 9;
    public static final int O5 = 6;
    public static final int O6 = 15;
    public static final int P = 5;
    public static final int P0 = 17;
    public static final int P1 = 8;
    public static final int P2 = 2;
    public static final int P5 = 7;
    public static final int P6 = 16;
    public static final int Q = 6;
    public static final int Q0 = 18;
    public static final int Q1 = 9;
    public static final int Q3 = 0;
    public static final int Q5 = 8;
    public static final int Q6 = 17;
    public static final int R = 7;
    public static final int R0 = 19;
    public static final int R1 = 10;
    public static final int R3 = 1;
    public static final int R5 = 9;
    public static final int R6 = 18;
    public static final int S = 8;
    public static final int S0 = 20;
    public static final int S1 = 11;
    public static final int S3 = 2;
    public static final int S5 = 10;
    public static final int S6 = 19;
    public static final int T0 = 21;
    public static final int T1 = 12;
    public static final int T3 = 3;
    public static final int T5 = 11;
    public static final int T6 = 20;
    public static final int U0 = 22;
    public static final int U1 = 13;
    public static final int U3 = 4;
    public static final int U4 = 0;
    public static final int U5 = 12;
    public static final int U6 = 21;
    public static final int V = 0;
    public static final int V0 = 23;
    public static final int V1 = 14;
    public static final int V3 = 5;
    public static final int V5 = 13;
    public static final int V6 = 22;
    public static final int W = 1;
    public static final int W0 = 24;
    public static final int W1 = 15;
    public static final int W3 = 6;
    public static final int W5 = 14;
    public static final int W6 = 23;
    public static final int X = 2;
    public static final int X0 = 25;
    public static final int X1 = 16;
    public static final int X3 = 7;
    public static final int X5 = 15;
    public static final int X6 = 24;
    public static final int Y = 3;
    public static final int Y0 = 26;
    public static final int Y3 = 8;
    public static final int Y5 = 16;
    public static final int Y6 = 25;
    public static final int Z = 4;
    public static final int Z0 = 27;
    public static final int Z1 = 0;
    public static final int Z3 = 9;
    public static final int Z5 = 17;
    public static final int Z6 = 26;
    public static final int a0 = 5;
    /**
     * A value of 28 is the last valid position of a 29-entry array such as a. An array as short as
     * e, with six entries, would throw on it.
     */
    public static final int a1 = 28;
    public static final int a2 = 1;
    public static final int a5 = 0;
    public static final int a6 = 18;
    /**
     * The names ending in 7 form an unbroken run from a7 = 27 up to z7 = 52 in the lowercase
     * letters, and continue with A7 = 55 through H7 = 62.
     */
    public static final int a7 = 27;
    public static final int b0 = 6;
    public static final int b1 = 29;
    public static final int b4 = 0;
    public static final int b6 = 19;
    public static final int b7 = 28;
    public static final int c0 = 7;
    public static final int c1 = 30;
    public static final int c4 = 1;
    public static final int c6 = 20;
    public static final int c7 = 29;
    public static final int d0 = 8;
    public static final int d1 = 31;
    public static final int d4 = 2;
    public static final int d5 = 0;
    public static final int d6 = 21;
    public static final int d7 = 30;
    public static final int e0 = 9;
    public static final int e1 = 32;
    public static final int e4 = 3;
    public static final int e5 = 1;
    public static final int e6 = 22;
    public static final int e7 = 31;
    public static final int f0 = 10;
    public static final int f1 = 33;
    public static final int f4 = 4;
    public static final int f5 = 2;
    public static final int f6 = 23;
    public static final int f7 = 32;
    public static final int g0 = 11;
    public static final int g1 = 34;
    public static final int g4 = 5;
    public static final int g5 = 3;
    public static final int g6 = 24;
    public static final int g7 = 33;
    public static final int h1 = 35;
    public static final int h3 = 0;
    public static final int h4 = 6;
    public static final int h5 = 4;
    public static final int h6 = 25;
    public static final int h7 = 34;
    public static final int i0 = 0;
    public static final int i1 = 36;
    public static final int i4 = 10;
    public static final int i5 = 5;
    public static final int i7 = 35;
    public static final int j0 = 1;
    public static final int j1 = 37;
    public static final int j3 = 0;
    public static final int j4 = 11;
    public static final int j5 = 6;
    public static final int j6 = 0;
    public static final int j7 = 36;
    public static final int k0 = 2;
    public static final int k1 = 39;
    public static final int k3 = 1;
    public static final int k5 = 7;
    public static final int k6 = 1;
    public static final int k7 = 37;
    /**
     * This field shares its name with the enclosing class. Java keeps field and type names apart,
     * so l.l reads this constant, 0, and not the class.
     */
    public static final int l = 0;
    public static final int l0 = 3;
    public static final int l1 = 40;
    public static final int l3 = 2;
    public static final int l4 = 0;
    public static final int l5 = 8;
    public static final int l6 = 2;
    public static final int l7 = 38;
    public static final int m = 1;
    public static final int m0 = 4;
    public static final int m1 = 41;
    public static final int m3 = 3;
    public static final int m4 = 1;
    public static final int m5 = 9;
    public static final int m6 = 3;
    public static final int m7 = 39;
    public static final int n = 2;
    public static final int n0 = 5;
    public static final int n2 = 0;
    public static final int n3 = 4;
    public static final int n6 = 4;
    public static final int n7 = 40;
    public static final int o = 3;
    public static final int o0 = 6;
    public static final int o1 = 0;
    public static final int o2 = 1;
    public static final int o3 = 5;
    public static final int o4 = 0;
    public static final int o6 = 5;
    public static final int o7 = 41;
    public static final int p = 4;
    public static final int p0 = 7;
    public static final int p1 = 1;
    public static final int p3 = 6;
    public static final int p4 = 1;
    public static final int p6 = 6;
    public static final int p7 = 42;
    public static final int q = 5;
    public static final int q0 = 8;
    public static final int q1 = 2;
    public static final int q2 = 0;
    public static final int q3 = 7;
    public static final int q6 = 7;
    public static final int q7 = 43;
    public static final int r = 6;
    public static final int r0 = 9;
    public static final int r1 = 3;
    public static final int r2 = 1;
    public static final int r3 = 8;
    public static final int r4 = 0;
    public static final int r5 = 0;
    public static final int r6 = 8;
    public static final int r7 = 44;
    public static final int s = 7;
    public static final int s0 = 10;
    public static final int s1 = 4;
    public static final int s2 = 2;
    public static final int s3 = 9;
    public static final int s4 = 1;
    public static final int s5 = 1;
    public static final int s6 = 9;
    public static final int s7 = 45;
    public static final int t0 = 11;
    public static final int t1 = 5;
    public static final int t2 = 3;
    public static final int t3 = 10;
    public static final int t5 = 2;
    public static final int t6 = 10;
    public static final int t7 = 46;
    public static final int u1 = 6;
    public static final int u2 = 4;
    public static final int u3 = 11;
    public static final int u4 = 0;
    public static final int u5 = 3;
    public static final int u6 = 12;
    public static final int u7 = 47;
    public static final int v = 0;
    public static final int v2 = 5;
    public static final int v3 = 12;
    public static final int v4 = 1;
    public static final int v5 = 4;
    public static final int v6 = 14;
    public static final int v7 = 48;
    public static final int w = 1;
    public static final int w0 = 3;
    public static final int w1 = 0;
    public static final int w2 = 6;
    public static final int w3 = 13;
    public static final int w4 = 2;
    public static final int w5 = 5;
    public static final int w7 = 49;
    public static final int x1 = 1;
    public static final int x2 = 7;
    public static final int x3 = 14;
    public static final int x5 = 6;
    public static final int x6 = 0;
    public static final int x7 = 50;
    public static final int y0 = 0;
    public static final int y1 = 2;
    public static final int y2 = 8;
    public static final int y3 = 15;
    public static final int y4 = 0;
    public static final int y5 = 7;
    public static final int y7 = 51;
    public static final int z0 = 1;
    public static final int z2 = 9;
    public static final int z3 = 16;
    public static final int z4 = 1;
    public static final int z6 = 0;
    /**
     * Last constant in the class. A value of 52 needs an array of at least 53 entries, the same
     * limit that applies to the other large values in this block.
     */
    public static final int z7 = 52;
}
