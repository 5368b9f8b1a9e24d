/*
 * Builds, once per instance, a fixed lookup table from int ids to short string names, and answers
 * single lookups by id. The constructor fills a raw HashMap with 297 entries whose keys run
 * without gaps from 2131755008 to 2131755304. The entries fall into eleven blocks by name prefix,
 * each numbered from _01 with a two-digit suffix, so suffix order matches id order. Nothing in the
 * class adds, removes or changes an entry after construction, and nameOf is the only way to read
 * the table. Any id outside the table yields null.
 */
package app.names;

import java.util.HashMap;
import java.util.Map;

public final class ResourceNameMap {
    
    // Resource id to resource entry name
    private Map nameById;
    
    /**
     * Each call allocates a new map and performs all 297 puts, so creating many instances repeats
     * the work. Every key is a distinct int literal, so no put overwrites another and the map ends
     * with exactly 297 entries.
     */
    public ResourceNameMap() {
        // The map is raw, so each int key is boxed to Integer on put. nameOf boxes its argument
        // the same way, which is why lookups by int match the stored keys.
        this.nameById = new HashMap();
        // The 24 building_ entries use ids 2131755008 through 2131755031, so building_n maps from
        // 2131755007 + n. For example, building_10 sits at 2131755017.
        this.nameById.put(2131755008, "building_01");
        this.nameById.put(2131755009, "building_02");
        this.nameById.put(2131755010, "building_03");
        this.nameById.put(2131755011, "building_04");
        this.nameById.put(2131755012, "building_05");
        this.nameById.put(2131755013, "building_06");
        this.nameById.put(2131755014, "building_07");
        this.nameById.put(2131755015, "building_08");
        this.nameById.put(2131755016, "building_09");
        this.nameById.put(2131755017, "building_10");
        this.nameById.put(2131755018, "building_11");
        this.nameById.put(2131755019, "building_12");
        this.nameById.put(2131755020, "building_13");
        this.nameById.put(2131755021, "building_14");
        this.nameById.put(2131755022, "building_15");
        this.nameById.put(2131755023, "building_16");
        this.nameById.put(2131755024, "building_17");
        this.nameById.put(2131755025, "building_18");
        this.nameById.put(2131755026, "building_19");
        this.nameById.put(2131755027, "building_20");
        this.nameById.put(2131755028, "building_21");
        this.nameById.put(2131755029, "building_22");
        this.nameById.put(2131755030, "building_23");
        this.nameById.put(2131755031, "building_24");
        // char_01 to char_20 continue the run at 2131755032 to 2131755051, each id one above the
        // entry before it, with no gap after building_24.
        this.nameById.put(2131755032, "char_01");
        this.nameById.put(2131755033, "char_02");
        this.nameById.put(2131755034, "char_03");
        this.nameById.put(2131755035, "char_04");
        this.nameById.put(2131755036, "char_05");
        this.nameById.put(2131755037, "char_06");
        this.nameById.put(2131755038, "char_07");
        this.nameById.put(2131755039, "char_08");
        this.nameById.put(2131755040, "char_09");
        this.nameById.put(2131755041, "char_10");
        this.nameById.put(2131755042, "char_11");
        this.nameById.put(2131755043, "char_12");
        this.nameById.put(2131755044, "char_13");
        this.nameById.put(2131755045, "char_14");
        this.nameById.put(2131755046, "char_15");
        this.nameById.put(2131755047, "char_16");
        this.nameById.put(2131755048, "char_17");
        this.nameById.put(2131755049, "char_18");
        this.nameById.put(2131755050, "char_19");
        this.nameById.put(2131755051, "char_20");
        // The 25 draw_ entries fill 2131755052 to 2131755076. draw_n has id 2131755051 + n, so
        // draw_25 lands on 2131755076.
        this.nameById.put(2131755052, "draw_01");
        this.nameById.put(2131755053, "draw_02");
        this.nameById.put(2131755054, "draw_03");
        this.nameById.put(2131755055, "draw_04");
        this.nameById.put(2131755056, "draw_05");
        this.nameById.put(2131755057, "draw_06");
        this.nameById.put(2131755058, "draw_07");
        this.nameById.put(2131755059, "draw_08");
        this.nameById.put(2131755060, "draw_09");
        this.nameById.put(2131755061, "draw_10");
        this.nameById.put(2131755062, "draw_11");
        this.nameById.put(2131755063, "draw_12");
        this.nameById.put(2131755064, "draw_13");
        this.nameById.put(2131755065, "draw_14");
        this.nameById.put(2131755066, "draw_15");
        this.nameById.put(2131755067, "draw_16");
        this.nameById.put(2131755068, "draw_17");
        this.nameById.put(2131755069, "draw_18");
        this.nameById.put(2131755070, "draw_19");
        this.nameById.put(2131755071, "draw_20");
        this.nameById.put(2131755072, "draw_21");
        this.nameById.put(2131755073, "draw_22");
        this.nameById.put(2131755074, "draw_23");
        this.nameById.put(2131755075, "draw_24");
        this.nameById.put(2131755076, "draw_25");
        // ele_ is the longest block before sh_ and wea_, with 38 entries from 2131755077 to
        // 2131755114. For example, ele_24 is 2131755077 + 23 = 2131755100.
        this.nameById.put(2131755077, "ele_01");
        this.nameById.put(2131755078, "ele_02");
        this.nameById.put(2131755079, "ele_03");
        this.nameById.put(2131755080, "ele_04");
        this.nameById.put(2131755081, "ele_05");
        this.nameById.put(2131755082, "ele_06");
        this.nameById.put(2131755083, "ele_07");
        this.nameById.put(2131755084, "ele_08");
        this.nameById.put(2131755085, "ele_09");
        this.nameById.put(2131755086, "ele_10");
        this.nameById.put(2131755087, "ele_11");
        this.nameById.put(2131755088, "ele_12");
        this.nameById.put(2131755089, "ele_13");
        this.nameById.put(2131755090, "ele_14");
        this.nameById.put(2131755091, "ele_15");
        this.nameById.put(2131755092, "ele_16");
        this.nameById.put(2131755093, "ele_17");
        this.nameById.put(2131755094, "ele_18");
        this.nameById.put(2131755095, "ele_19");
        this.nameById.put(2131755096, "ele_20");
        this.nameById.put(2131755097, "ele_21");
        this.nameById.put(2131755098, "ele_22");
        this.nameById.put(2131755099, "ele_23");
        this.nameById.put(2131755100, "ele_24");
        this.nameById.put(2131755101, "ele_25");
        this.nameById.put(2131755102, "ele_26");
        this.nameById.put(2131755103, "ele_27");
        this.nameById.put(2131755104, "ele_28");
        this.nameById.put(2131755105, "ele_29");
        this.nameById.put(2131755106, "ele_30");
        this.nameById.put(2131755107, "ele_31");
        this.nameById.put(2131755108, "ele_32");
        this.nameById.put(2131755109, "ele_33");
        this.nameById.put(2131755110, "ele_34");
        this.nameById.put(2131755111, "ele_35");
        this.nameById.put(2131755112, "ele_36");
        this.nameById.put(2131755113, "ele_37");
        this.nameById.put(2131755114, "ele_38");
        // fur_01 to fur_20 take 2131755115 to 2131755134, and fur_n is 2131755114 + n.
        this.nameById.put(2131755115, "fur_01");
        this.nameById.put(2131755116, "fur_02");
        this.nameById.put(2131755117, "fur_03");
        this.nameById.put(2131755118, "fur_04");
        this.nameById.put(2131755119, "fur_05");
        this.nameById.put(2131755120, "fur_06");
        this.nameById.put(2131755121, "fur_07");
        this.nameById.put(2131755122, "fur_08");
        this.nameById.put(2131755123, "fur_09");
        this.nameById.put(2131755124, "fur_10");
        this.nameById.put(2131755125, "fur_11");
        this.nameById.put(2131755126, "fur_12");
        this.nameById.put(2131755127, "fur_13");
        this.nameById.put(2131755128, "fur_14");
        this.nameById.put(2131755129, "fur_15");
        this.nameById.put(2131755130, "fur_16");
        this.nameById.put(2131755131, "fur_17");
        this.nameById.put(2131755132, "fur_18");
        this.nameById.put(2131755133, "fur_19");
        this.nameById.put(2131755134, "fur_20");
        // kit_ has 26 entries, 2131755135 to 2131755160, so kit_26 ends on 2131755160 and ppl_01
        // takes the next id.
        this.nameById.put(2131755135, "kit_01");
        this.nameById.put(2131755136, "kit_02");
        this.nameById.put(2131755137, "kit_03");
        this.nameById.put(2131755138, "kit_04");
        this.nameById.put(2131755139, "kit_05");
        this.nameById.put(2131755140, "kit_06");
        this.nameById.put(2131755141, "kit_07");
        this.nameById.put(2131755142, "kit_08");
        this.nameById.put(2131755143, "kit_09");
        this.nameById.put(2131755144, "kit_10");
        this.nameById.put(2131755145, "kit_11");
        this.nameById.put(2131755146, "kit_12");
        this.nameById.put(2131755147, "kit_13");
        this.nameById.put(2131755148, "kit_14");
        this.nameById.put(2131755149, "kit_15");
        this.nameById.put(2131755150, "kit_16");
        this.nameById.put(2131755151, "kit_17");
        this.nameById.put(2131755152, "kit_18");
        this.nameById.put(2131755153, "kit_19");
        this.nameById.put(2131755154, "kit_20");
        this.nameById.put(2131755155, "kit_21");
        this.nameById.put(2131755156, "kit_22");
        this.nameById.put(2131755157, "kit_23");
        this.nameById.put(2131755158, "kit_24");
        this.nameById.put(2131755159, "kit_25");
        this.nameById.put(2131755160, "kit_26");
        // ppl_01 through ppl_24 hold 2131755161 to 2131755184, and ppl_n is 2131755160 + n.
        this.nameById.put(2131755161, "ppl_01");
        this.nameById.put(2131755162, "ppl_02");
        this.nameById.put(2131755163, "ppl_03");
        this.nameById.put(2131755164, "ppl_04");
        this.nameById.put(2131755165, "ppl_05");
        this.nameById.put(2131755166, "ppl_06");
        this.nameById.put(2131755167, "ppl_07");
        this.nameById.put(2131755168, "ppl_08");
        this.nameById.put(2131755169, "ppl_09");
        this.nameById.put(2131755170, "ppl_10");
        this.nameById.put(2131755171, "ppl_11");
        this.nameById.put(2131755172, "ppl_12");
        this.nameById.put(2131755173, "ppl_13");
        this.nameById.put(2131755174, "ppl_14");
        this.nameById.put(2131755175, "ppl_15");
        this.nameById.put(2131755176, "ppl_16");
        this.nameById.put(2131755177, "ppl_17");
        this.nameById.put(2131755178, "ppl_18");
        this.nameById.put(2131755179, "ppl_19");
        this.nameById.put(2131755180, "ppl_20");
        this.nameById.put(2131755181, "ppl_21");
        this.nameById.put(2131755182, "ppl_22");
        this.nameById.put(2131755183, "ppl_23");
        this.nameById.put(2131755184, "ppl_24");
        // schl_ uses a four-letter prefix but the same two-digit suffix. Its 20 entries run from
        // 2131755185 to 2131755204.
        this.nameById.put(2131755185, "schl_01");
        this.nameById.put(2131755186, "schl_02");
        this.nameById.put(2131755187, "schl_03");
        this.nameById.put(2131755188, "schl_04");
        this.nameById.put(2131755189, "schl_05");
        this.nameById.put(2131755190, "schl_06");
        this.nameById.put(2131755191, "schl_07");
        this.nameById.put(2131755192, "schl_08");
        this.nameById.put(2131755193, "schl_09");
        this.nameById.put(2131755194, "schl_10");
        this.nameById.put(2131755195, "schl_11");
        this.nameById.put(2131755196, "schl_12");
        this.nameById.put(2131755197, "schl_13");
        this.nameById.put(2131755198, "schl_14");
        this.nameById.put(2131755199, "schl_15");
        this.nameById.put(2131755200, "schl_16");
        this.nameById.put(2131755201, "schl_17");
        this.nameById.put(2131755202, "schl_18");
        this.nameById.put(2131755203, "schl_19");
        this.nameById.put(2131755204, "schl_20");
        // sh_ has 40 entries from 2131755205 to 2131755244, so sh_40 is 2131755205 + 39.
        this.nameById.put(2131755205, "sh_01");
        this.nameById.put(2131755206, "sh_02");
        this.nameById.put(2131755207, "sh_03");
        this.nameById.put(2131755208, "sh_04");
        this.nameById.put(2131755209, "sh_05");
        this.nameById.put(2131755210, "sh_06");
        this.nameById.put(2131755211, "sh_07");
        this.nameById.put(2131755212, "sh_08");
        this.nameById.put(2131755213, "sh_09");
        this.nameById.put(2131755214, "sh_10");
        this.nameById.put(2131755215, "sh_11");
        this.nameById.put(2131755216, "sh_12");
        this.nameById.put(2131755217, "sh_13");
        this.nameById.put(2131755218, "sh_14");
        this.nameById.put(2131755219, "sh_15");
        this.nameById.put(2131755220, "sh_16");
        this.nameById.put(2131755221, "sh_17");
        this.nameById.put(2131755222, "sh_18");
        this.nameById.put(2131755223, "sh_19");
        this.nameById.put(2131755224, "sh_20");
        this.nameById.put(2131755225, "sh_21");
        this.nameById.put(2131755226, "sh_22");
        this.nameById.put(2131755227, "sh_23");
        this.nameById.put(2131755228, "sh_24");
        this.nameById.put(2131755229, "sh_25");
        this.nameById.put(2131755230, "sh_26");
        this.nameById.put(2131755231, "sh_27");
        this.nameById.put(2131755232, "sh_28");
        this.nameById.put(2131755233, "sh_29");
        this.nameById.put(2131755234, "sh_30");
        this.nameById.put(2131755235, "sh_31");
        this.nameById.put(2131755236, "sh_32");
        this.nameById.put(2131755237, "sh_33");
        this.nameById.put(2131755238, "sh_34");
        this.nameById.put(2131755239, "sh_35");
        this.nameById.put(2131755240, "sh_36");
        this.nameById.put(2131755241, "sh_37");
        this.nameById.put(2131755242, "sh_38");
        this.nameById.put(2131755243, "sh_39");
        this.nameById.put(2131755244, "sh_40");
        // soc_01 to soc_20 occupy 2131755245 to 2131755264, and soc_n is 2131755244 + n.
        this.nameById.put(2131755245, "soc_01");
        this.nameById.put(2131755246, "soc_02");
        this.nameById.put(2131755247, "soc_03");
        this.nameById.put(2131755248, "soc_04");
        this.nameById.put(2131755249, "soc_05");
        this.nameById.put(2131755250, "soc_06");
        this.nameById.put(2131755251, "soc_07");
        this.nameById.put(2131755252, "soc_08");
        this.nameById.put(2131755253, "soc_09");
        this.nameById.put(2131755254, "soc_10");
        this.nameById.put(2131755255, "soc_11");
        this.nameById.put(2131755256, "soc_12");
        this.nameById.put(2131755257, "soc_13");
        this.nameById.put(2131755258, "soc_14");
        this.nameById.put(2131755259, "soc_15");
        this.nameById.put(2131755260, "soc_16");
        this.nameById.put(2131755261, "soc_17");
        this.nameById.put(2131755262, "soc_18");
        this.nameById.put(2131755263, "soc_19");
        this.nameById.put(2131755264, "soc_20");
        // The last block, wea_01 to wea_40, runs from 2131755265 to 2131755304. The table
        // therefore ends 296 ids above where it began and holds 297 entries in all.
        this.nameById.put(2131755265, "wea_01");
        this.nameById.put(2131755266, "wea_02");
        this.nameById.put(2131755267, "wea_03");
        this.nameById.put(2131755268, "wea_04");
        this.nameById.put(2131755269, "wea_05");
        this.nameById.put(2131755270, "wea_06");
        this.nameById.put(2131755271, "wea_07");
        this.nameById.put(2131755272, "wea_08");
        this.nameById.put(2131755273, "wea_09");
        this.nameById.put(2131755274, "wea_10");
        this.nameById.put(2131755275, "wea_11");
        this.nameById.put(2131755276, "wea_12");
        this.nameById.put(2131755277, "wea_13");
        this.nameById.put(2131755278, "wea_14");
        this.nameById.put(2131755279, "wea_15");
        this.nameById.put(2131755280, "wea_16");
        this.nameById.put(2131755281, "wea_17");
        this.nameById.put(2131755282, "wea_18");
        this.nameById.put(2131755283, "wea_19");
        this.nameById.put(2131755284, "wea_20");
        this.nameById.put(2131755285, "wea_21");
        this.nameById.put(2131755286, "wea_22");
        this.nameById.put(2131755287, "wea_23");
        this.nameById.put(2131755288, "wea_24");
        this.nameById.put(2131755289, "wea_25");
        this.nameById.put(2131755290, "wea_26");
        this.nameById.put(2131755291, "wea_27");
        this.nameById.put(2131755292, "wea_28");
        this.nameById.put(2131755293, "wea_29");
        this.nameById.put(2131755294, "wea_30");
        this.nameById.put(2131755295, "wea_31");
        this.nameById.put(2131755296, "wea_32");
        this.nameById.put(2131755297, "wea_33");
        this.nameById.put(2131755298, "wea_34");
        this.nameById.put(2131755299, "wea_35");
        this.nameById.put(2131755300, "wea_36");
        this.nameById.put(2131755301, "wea_37");
        this.nameById.put(2131755302, "wea_38");
        this.nameById.put(2131755303, "wea_39");
        this.nameById.put(2131755304, "wea_40");
    }
    
    /**
     * Looks up the name for an id. For example, 2131755100 returns "ele_24", while an id outside
     * 2131755008 to 2131755304, such as 0 or any negative number, returns null.
     */
    public final String nameOf(int id) {
        // Checking containsKey first matters. Without it, a missing id would give get a null
        // result, and String.valueOf(Object) would turn that null into the four-letter string
        // "null" instead of returning null.
        if (this.nameById.containsKey(id)) {
            // Values come out of the raw map as Object. Every stored value is a String, so valueOf
            // returns that same text.
            return String.valueOf(this.nameById.get(id));
        } else {
            // Callers must handle null here, since no default name is supplied for an unknown id.
            return null;
        }
    }
}
