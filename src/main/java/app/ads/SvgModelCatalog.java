/*
 * Builds fixed, ordered lists of SvgModel entries for twelve clip-art categories, one builder
 * method per category. Each builder creates a new ArrayList and a new SvgModel for every entry. An
 * entry pairs an id from ResourceIdsPrimary with the ints 512 and 512, a boolean flag and a string
 * key. A second group of methods forwards to the builders under other names, so both names return
 * equal content. Nothing is stored between calls, so the methods have no required call order and
 * no call affects another.
 */
package app.ads;

import app.resources.ResourceIdsPrimary;

import com.jalsavan.whiteboard.datalayers.model.SvgModel;

import java.util.ArrayList;

/**
 * The class is abstract and holds only static methods and no fields, so callers use it through its
 * name and never through an instance. Because no state is kept, each list comes only from the
 * literal entries written in its method.
 */
public abstract class SvgModelCatalog {
    /**
     * Returns 24 entries in the order they are added, so index 0 holds building_01 and index 23
     * holds building_24. Four of them (16, 19, 20 and 23) pass true as the flag. Inserting a line
     * in the middle moves every later entry to a higher index.
     */
    public static final ArrayList<SvgModel> getBuildingList() {
        // A new list is made on each call, so a caller that sorts, removes or adds items changes
        // only its own copy. The next call still gets all 24 entries in their written order.
        ArrayList<SvgModel> list = new ArrayList<>();
        // Each entry passes five arguments in the same order: the resource id, the two ints 512
        // and 512, the boolean flag, and the string key. The key's number matches the id's number
        // on every line of this method.
        list.add(new SvgModel(ResourceIdsPrimary.build01, 512, 512, false, "building_01"));
        list.add(new SvgModel(ResourceIdsPrimary.build02, 512, 512, false, "building_02"));
        list.add(new SvgModel(ResourceIdsPrimary.build03, 512, 512, false, "building_03"));
        list.add(new SvgModel(ResourceIdsPrimary.build04, 512, 512, false, "building_04"));
        list.add(new SvgModel(ResourceIdsPrimary.build05, 512, 512, false, "building_05"));
        list.add(new SvgModel(ResourceIdsPrimary.build06, 512, 512, false, "building_06"));
        list.add(new SvgModel(ResourceIdsPrimary.build07, 512, 512, false, "building_07"));
        list.add(new SvgModel(ResourceIdsPrimary.build08, 512, 512, false, "building_08"));
        list.add(new SvgModel(ResourceIdsPrimary.build09, 512, 512, false, "building_09"));
        list.add(new SvgModel(ResourceIdsPrimary.build10, 512, 512, false, "building_10"));
        list.add(new SvgModel(ResourceIdsPrimary.build11, 512, 512, false, "building_11"));
        list.add(new SvgModel(ResourceIdsPrimary.build12, 512, 512, false, "building_12"));
        list.add(new SvgModel(ResourceIdsPrimary.build13, 512, 512, false, "building_13"));
        list.add(new SvgModel(ResourceIdsPrimary.build14, 512, 512, false, "building_14"));
        list.add(new SvgModel(ResourceIdsPrimary.build15, 512, 512, false, "building_15"));
        // First entry in this list with the flag set to true; building_15 before it and
        // building_17 after it pass false.
        list.add(new SvgModel(ResourceIdsPrimary.build16, 512, 512, true, "building_16"));
        list.add(new SvgModel(ResourceIdsPrimary.build17, 512, 512, false, "building_17"));
        list.add(new SvgModel(ResourceIdsPrimary.build18, 512, 512, false, "building_18"));
        list.add(new SvgModel(ResourceIdsPrimary.build19, 512, 512, true, "building_19"));
        list.add(new SvgModel(ResourceIdsPrimary.build20, 512, 512, true, "building_20"));
        list.add(new SvgModel(ResourceIdsPrimary.build21, 512, 512, false, "building_21"));
        list.add(new SvgModel(ResourceIdsPrimary.build22, 512, 512, false, "building_22"));
        list.add(new SvgModel(ResourceIdsPrimary.build23, 512, 512, true, "building_23"));
        list.add(new SvgModel(ResourceIdsPrimary.build24, 512, 512, false, "building_24"));
        // The list is returned as the concrete ArrayList type, so callers may use ArrayList-only
        // methods on it without a cast.
        return list;
    }

    /**
     * Returns 23 entries, char_with_color_option_1 to char_with_color_option_23, at indexes 0 to
     * 22. Every entry here passes false as the flag, unlike most other lists. The key numbers are
     * not zero-padded, so the key text of option 1 is shorter than that of option 10.
     */
    public static final ArrayList<SvgModel> getColorableCharacterList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // The id names and the key numbers run in step: charClr01 goes with key suffix 1,
        // charClr10 with suffix 10.
        list.add(new SvgModel(ResourceIdsPrimary.charClr01, 512, 512, false, "char_with_color_option_1"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr02, 512, 512, false, "char_with_color_option_2"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr03, 512, 512, false, "char_with_color_option_3"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr04, 512, 512, false, "char_with_color_option_4"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr05, 512, 512, false, "char_with_color_option_5"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr06, 512, 512, false, "char_with_color_option_6"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr07, 512, 512, false, "char_with_color_option_7"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr08, 512, 512, false, "char_with_color_option_8"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr09, 512, 512, false, "char_with_color_option_9"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr10, 512, 512, false, "char_with_color_option_10"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr11, 512, 512, false, "char_with_color_option_11"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr12, 512, 512, false, "char_with_color_option_12"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr13, 512, 512, false, "char_with_color_option_13"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr14, 512, 512, false, "char_with_color_option_14"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr15, 512, 512, false, "char_with_color_option_15"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr16, 512, 512, false, "char_with_color_option_16"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr17, 512, 512, false, "char_with_color_option_17"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr18, 512, 512, false, "char_with_color_option_18"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr19, 512, 512, false, "char_with_color_option_19"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr20, 512, 512, false, "char_with_color_option_20"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr21, 512, 512, false, "char_with_color_option_21"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr22, 512, 512, false, "char_with_color_option_22"));
        list.add(new SvgModel(ResourceIdsPrimary.charClr23, 512, 512, false, "char_with_color_option_23"));
        // The list gets its 23th and last entry just above, so its size is 23 on every call.
        return list;
    }

    /**
     * Returns 20 entries, char_01 to char_20. Fourteen pass true as the flag; only 02, 04, 05, 09,
     * 11 and 17 pass false. This builder and the one above take their ids from different
     * ResourceIdsPrimary names, chara versus charClr, so the two lists share no entries.
     */
    public static final ArrayList<SvgModel> getCharacterList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // Index 0 holds char_01, and its flag is true.
        list.add(new SvgModel(ResourceIdsPrimary.chara01, 512, 512, true, "char_01"));
        list.add(new SvgModel(ResourceIdsPrimary.chara02, 512, 512, false, "char_02"));
        list.add(new SvgModel(ResourceIdsPrimary.chara03, 512, 512, true, "char_03"));
        list.add(new SvgModel(ResourceIdsPrimary.chara04, 512, 512, false, "char_04"));
        list.add(new SvgModel(ResourceIdsPrimary.chara05, 512, 512, false, "char_05"));
        list.add(new SvgModel(ResourceIdsPrimary.chara06, 512, 512, true, "char_06"));
        list.add(new SvgModel(ResourceIdsPrimary.chara07, 512, 512, true, "char_07"));
        list.add(new SvgModel(ResourceIdsPrimary.chara08, 512, 512, true, "char_08"));
        list.add(new SvgModel(ResourceIdsPrimary.chara09, 512, 512, false, "char_09"));
        list.add(new SvgModel(ResourceIdsPrimary.chara10, 512, 512, true, "char_10"));
        list.add(new SvgModel(ResourceIdsPrimary.chara11, 512, 512, false, "char_11"));
        list.add(new SvgModel(ResourceIdsPrimary.chara12, 512, 512, true, "char_12"));
        list.add(new SvgModel(ResourceIdsPrimary.chara13, 512, 512, true, "char_13"));
        list.add(new SvgModel(ResourceIdsPrimary.chara14, 512, 512, true, "char_14"));
        list.add(new SvgModel(ResourceIdsPrimary.chara15, 512, 512, true, "char_15"));
        list.add(new SvgModel(ResourceIdsPrimary.chara16, 512, 512, true, "char_16"));
        list.add(new SvgModel(ResourceIdsPrimary.chara17, 512, 512, false, "char_17"));
        list.add(new SvgModel(ResourceIdsPrimary.chara18, 512, 512, true, "char_18"));
        list.add(new SvgModel(ResourceIdsPrimary.chara19, 512, 512, true, "char_19"));
        list.add(new SvgModel(ResourceIdsPrimary.chara20, 512, 512, true, "char_20"));
        // Each call builds and returns a list of 20 new SvgModel objects; nothing is cached.
        return list;
    }

    /**
     * Returns 25 entries, draw_01 to draw_25, at indexes 0 to 24. Ten entries pass true as the
     * flag: 05, 06, 09, 11, 13, 17, 19, 20, 22 and 24.
     */
    public static final ArrayList<SvgModel> getDrawingList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        list.add(new SvgModel(ResourceIdsPrimary.draw01, 512, 512, false, "draw_01"));
        list.add(new SvgModel(ResourceIdsPrimary.draw02, 512, 512, false, "draw_02"));
        list.add(new SvgModel(ResourceIdsPrimary.draw03, 512, 512, false, "draw_03"));
        list.add(new SvgModel(ResourceIdsPrimary.draw04, 512, 512, false, "draw_04"));
        // The first true flag in this list falls at index 4 (draw_05); indexes 0 to 3 pass false.
        list.add(new SvgModel(ResourceIdsPrimary.draw05, 512, 512, true, "draw_05"));
        list.add(new SvgModel(ResourceIdsPrimary.draw06, 512, 512, true, "draw_06"));
        list.add(new SvgModel(ResourceIdsPrimary.draw07, 512, 512, false, "draw_07"));
        list.add(new SvgModel(ResourceIdsPrimary.draw08, 512, 512, false, "draw_08"));
        list.add(new SvgModel(ResourceIdsPrimary.draw09, 512, 512, true, "draw_09"));
        list.add(new SvgModel(ResourceIdsPrimary.draw10, 512, 512, false, "draw_10"));
        list.add(new SvgModel(ResourceIdsPrimary.draw11, 512, 512, true, "draw_11"));
        list.add(new SvgModel(ResourceIdsPrimary.draw12, 512, 512, false, "draw_12"));
        list.add(new SvgModel(ResourceIdsPrimary.draw13, 512, 512, true, "draw_13"));
        list.add(new SvgModel(ResourceIdsPrimary.draw14, 512, 512, false, "draw_14"));
        list.add(new SvgModel(ResourceIdsPrimary.draw15, 512, 512, false, "draw_15"));
        list.add(new SvgModel(ResourceIdsPrimary.draw16, 512, 512, false, "draw_16"));
        list.add(new SvgModel(ResourceIdsPrimary.draw17, 512, 512, true, "draw_17"));
        list.add(new SvgModel(ResourceIdsPrimary.draw18, 512, 512, false, "draw_18"));
        list.add(new SvgModel(ResourceIdsPrimary.draw19, 512, 512, true, "draw_19"));
        list.add(new SvgModel(ResourceIdsPrimary.draw20, 512, 512, true, "draw_20"));
        list.add(new SvgModel(ResourceIdsPrimary.draw21, 512, 512, false, "draw_21"));
        list.add(new SvgModel(ResourceIdsPrimary.draw22, 512, 512, true, "draw_22"));
        list.add(new SvgModel(ResourceIdsPrimary.draw23, 512, 512, false, "draw_23"));
        list.add(new SvgModel(ResourceIdsPrimary.draw24, 512, 512, true, "draw_24"));
        list.add(new SvgModel(ResourceIdsPrimary.draw25, 512, 512, false, "draw_25"));
        // The last entry, draw_25 at index 24, passes false.
        return list;
    }

    /**
     * Builds the list of ele_ keys from the elec ids; the electronicModels method further down
     * returns it. Ten entries pass true as the flag: 08, 12, 19, 24, 28, 29, 33, 35, 36 and 38.
     */
    public static final ArrayList<SvgModel> getElementList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // Key and id number match on each line, so ele_01 pairs with elec01.
        list.add(new SvgModel(ResourceIdsPrimary.elec01, 512, 512, false, "ele_01"));
        list.add(new SvgModel(ResourceIdsPrimary.elec02, 512, 512, false, "ele_02"));
        list.add(new SvgModel(ResourceIdsPrimary.elec03, 512, 512, false, "ele_03"));
        list.add(new SvgModel(ResourceIdsPrimary.elec04, 512, 512, false, "ele_04"));
        list.add(new SvgModel(ResourceIdsPrimary.elec05, 512, 512, false, "ele_05"));
        list.add(new SvgModel(ResourceIdsPrimary.elec06, 512, 512, false, "ele_06"));
        list.add(new SvgModel(ResourceIdsPrimary.elec07, 512, 512, false, "ele_07"));
        list.add(new SvgModel(ResourceIdsPrimary.elec08, 512, 512, true, "ele_08"));
        list.add(new SvgModel(ResourceIdsPrimary.elec09, 512, 512, false, "ele_09"));
        list.add(new SvgModel(ResourceIdsPrimary.elec10, 512, 512, false, "ele_10"));
        list.add(new SvgModel(ResourceIdsPrimary.elec11, 512, 512, false, "ele_11"));
        list.add(new SvgModel(ResourceIdsPrimary.elec12, 512, 512, true, "ele_12"));
        list.add(new SvgModel(ResourceIdsPrimary.elec13, 512, 512, false, "ele_13"));
        list.add(new SvgModel(ResourceIdsPrimary.elec14, 512, 512, false, "ele_14"));
        list.add(new SvgModel(ResourceIdsPrimary.elec15, 512, 512, false, "ele_15"));
        list.add(new SvgModel(ResourceIdsPrimary.elec16, 512, 512, false, "ele_16"));
        // From this line on, the list index is two below the key number; ele_18 sits at index 16.
        list.add(new SvgModel(ResourceIdsPrimary.elec18, 512, 512, false, "ele_18"));
        list.add(new SvgModel(ResourceIdsPrimary.elec19, 512, 512, true, "ele_19"));
        list.add(new SvgModel(ResourceIdsPrimary.elec20, 512, 512, false, "ele_20"));
        list.add(new SvgModel(ResourceIdsPrimary.elec21, 512, 512, false, "ele_21"));
        list.add(new SvgModel(ResourceIdsPrimary.elec22, 512, 512, false, "ele_22"));
        list.add(new SvgModel(ResourceIdsPrimary.elec23, 512, 512, false, "ele_23"));
        list.add(new SvgModel(ResourceIdsPrimary.elec24, 512, 512, true, "ele_24"));
        list.add(new SvgModel(ResourceIdsPrimary.elec25, 512, 512, false, "ele_25"));
        list.add(new SvgModel(ResourceIdsPrimary.elec26, 512, 512, false, "ele_26"));
        list.add(new SvgModel(ResourceIdsPrimary.elec27, 512, 512, false, "ele_27"));
        list.add(new SvgModel(ResourceIdsPrimary.elec28, 512, 512, true, "ele_28"));
        list.add(new SvgModel(ResourceIdsPrimary.elec29, 512, 512, true, "ele_29"));
        list.add(new SvgModel(ResourceIdsPrimary.elec30, 512, 512, false, "ele_30"));
        list.add(new SvgModel(ResourceIdsPrimary.elec31, 512, 512, false, "ele_31"));
        list.add(new SvgModel(ResourceIdsPrimary.elec32, 512, 512, false, "ele_32"));
        list.add(new SvgModel(ResourceIdsPrimary.elec33, 512, 512, true, "ele_33"));
        list.add(new SvgModel(ResourceIdsPrimary.elec34, 512, 512, false, "ele_34"));
        list.add(new SvgModel(ResourceIdsPrimary.elec35, 512, 512, true, "ele_35"));
        list.add(new SvgModel(ResourceIdsPrimary.elec36, 512, 512, true, "ele_36"));
        list.add(new SvgModel(ResourceIdsPrimary.elec37, 512, 512, false, "ele_37"));
        list.add(new SvgModel(ResourceIdsPrimary.elec38, 512, 512, true, "ele_38"));
        // This list ends with ele_38, whose flag is true, and holds 37 entries in all.
        return list;
    }

    /**
     * Returns 20 entries, fur_01 to fur_20, at indexes 0 to 19. Eleven pass true as the flag: 01,
     * 04, 05, 08, 09, 12, 13, 16, 17, 19 and 20. The rest pass false.
     */
    public static final ArrayList<SvgModel> getFurnitureList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // Index 0 holds fur_01, with the flag true.
        list.add(new SvgModel(ResourceIdsPrimary.fur01, 512, 512, true, "fur_01"));
        list.add(new SvgModel(ResourceIdsPrimary.fur02, 512, 512, false, "fur_02"));
        list.add(new SvgModel(ResourceIdsPrimary.fur03, 512, 512, false, "fur_03"));
        list.add(new SvgModel(ResourceIdsPrimary.fur04, 512, 512, true, "fur_04"));
        list.add(new SvgModel(ResourceIdsPrimary.fur05, 512, 512, true, "fur_05"));
        list.add(new SvgModel(ResourceIdsPrimary.fur06, 512, 512, false, "fur_06"));
        list.add(new SvgModel(ResourceIdsPrimary.fur07, 512, 512, false, "fur_07"));
        list.add(new SvgModel(ResourceIdsPrimary.fur08, 512, 512, true, "fur_08"));
        list.add(new SvgModel(ResourceIdsPrimary.fur09, 512, 512, true, "fur_09"));
        list.add(new SvgModel(ResourceIdsPrimary.fur10, 512, 512, false, "fur_10"));
        list.add(new SvgModel(ResourceIdsPrimary.fur11, 512, 512, false, "fur_11"));
        list.add(new SvgModel(ResourceIdsPrimary.fur12, 512, 512, true, "fur_12"));
        list.add(new SvgModel(ResourceIdsPrimary.fur13, 512, 512, true, "fur_13"));
        list.add(new SvgModel(ResourceIdsPrimary.fur14, 512, 512, false, "fur_14"));
        list.add(new SvgModel(ResourceIdsPrimary.fur15, 512, 512, false, "fur_15"));
        list.add(new SvgModel(ResourceIdsPrimary.fur16, 512, 512, true, "fur_16"));
        list.add(new SvgModel(ResourceIdsPrimary.fur17, 512, 512, true, "fur_17"));
        list.add(new SvgModel(ResourceIdsPrimary.fur18, 512, 512, false, "fur_18"));
        list.add(new SvgModel(ResourceIdsPrimary.fur19, 512, 512, true, "fur_19"));
        list.add(new SvgModel(ResourceIdsPrimary.fur20, 512, 512, true, "fur_20"));
        // Each call returns a new list with 20 new SvgModel objects.
        return list;
    }

    /**
     * Returns 26 entries, kit_01 to kit_26, at indexes 0 to 25. Every entry passes false as the
     * flag, so a caller that filters on the flag finds none set here.
     */
    public static final ArrayList<SvgModel> getKitList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // The id's number and the key's number match on every line, so kit01 goes with kit_01.
        list.add(new SvgModel(ResourceIdsPrimary.kit01, 512, 512, false, "kit_01"));
        list.add(new SvgModel(ResourceIdsPrimary.kit02, 512, 512, false, "kit_02"));
        list.add(new SvgModel(ResourceIdsPrimary.kit03, 512, 512, false, "kit_03"));
        list.add(new SvgModel(ResourceIdsPrimary.kit04, 512, 512, false, "kit_04"));
        list.add(new SvgModel(ResourceIdsPrimary.kit05, 512, 512, false, "kit_05"));
        list.add(new SvgModel(ResourceIdsPrimary.kit06, 512, 512, false, "kit_06"));
        list.add(new SvgModel(ResourceIdsPrimary.kit07, 512, 512, false, "kit_07"));
        list.add(new SvgModel(ResourceIdsPrimary.kit08, 512, 512, false, "kit_08"));
        list.add(new SvgModel(ResourceIdsPrimary.kit09, 512, 512, false, "kit_09"));
        list.add(new SvgModel(ResourceIdsPrimary.kit10, 512, 512, false, "kit_10"));
        list.add(new SvgModel(ResourceIdsPrimary.kit11, 512, 512, false, "kit_11"));
        list.add(new SvgModel(ResourceIdsPrimary.kit12, 512, 512, false, "kit_12"));
        list.add(new SvgModel(ResourceIdsPrimary.kit13, 512, 512, false, "kit_13"));
        list.add(new SvgModel(ResourceIdsPrimary.kit14, 512, 512, false, "kit_14"));
        list.add(new SvgModel(ResourceIdsPrimary.kit15, 512, 512, false, "kit_15"));
        list.add(new SvgModel(ResourceIdsPrimary.kit16, 512, 512, false, "kit_16"));
        list.add(new SvgModel(ResourceIdsPrimary.kit17, 512, 512, false, "kit_17"));
        list.add(new SvgModel(ResourceIdsPrimary.kit18, 512, 512, false, "kit_18"));
        list.add(new SvgModel(ResourceIdsPrimary.kit19, 512, 512, false, "kit_19"));
        list.add(new SvgModel(ResourceIdsPrimary.kit20, 512, 512, false, "kit_20"));
        list.add(new SvgModel(ResourceIdsPrimary.kit21, 512, 512, false, "kit_21"));
        list.add(new SvgModel(ResourceIdsPrimary.kit22, 512, 512, false, "kit_22"));
        list.add(new SvgModel(ResourceIdsPrimary.kit23, 512, 512, false, "kit_23"));
        list.add(new SvgModel(ResourceIdsPrimary.kit24, 512, 512, false, "kit_24"));
        list.add(new SvgModel(ResourceIdsPrimary.kit25, 512, 512, false, "kit_25"));
        list.add(new SvgModel(ResourceIdsPrimary.kit26, 512, 512, false, "kit_26"));
        // The list is full at 26 entries; nothing else is added before it is returned.
        return list;
    }

    /**
     * Returns 24 entries, ppl_01 to ppl_24. Seventeen pass true as the flag; only 02, 04, 07, 09,
     * 12, 13 and 18 pass false. This is the highest share of true flags among these lists.
     */
    public static final ArrayList<SvgModel> getPeopleList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // Index 0 holds ppl_01, with the flag true.
        list.add(new SvgModel(ResourceIdsPrimary.ppl01, 512, 512, true, "ppl_01"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl02, 512, 512, false, "ppl_02"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl03, 512, 512, true, "ppl_03"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl04, 512, 512, false, "ppl_04"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl05, 512, 512, true, "ppl_05"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl06, 512, 512, true, "ppl_06"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl07, 512, 512, false, "ppl_07"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl08, 512, 512, true, "ppl_08"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl09, 512, 512, false, "ppl_09"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl10, 512, 512, true, "ppl_10"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl11, 512, 512, true, "ppl_11"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl12, 512, 512, false, "ppl_12"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl13, 512, 512, false, "ppl_13"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl14, 512, 512, true, "ppl_14"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl15, 512, 512, true, "ppl_15"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl16, 512, 512, true, "ppl_16"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl17, 512, 512, true, "ppl_17"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl18, 512, 512, false, "ppl_18"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl19, 512, 512, true, "ppl_19"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl20, 512, 512, true, "ppl_20"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl21, 512, 512, true, "ppl_21"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl22, 512, 512, true, "ppl_22"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl23, 512, 512, true, "ppl_23"));
        list.add(new SvgModel(ResourceIdsPrimary.ppl24, 512, 512, true, "ppl_24"));
        // The last six entries, ppl_19 to ppl_24, all pass true, and the list is returned with 24
        // entries.
        return list;
    }

    /**
     * Returns 20 entries, schl_01 to schl_20, at indexes 0 to 19. Five pass true as the flag: 01,
     * 05, 09, 16 and 20.
     */
    public static final ArrayList<SvgModel> getSchoolList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // The first and last entries, schl_01 and schl_20, both pass true.
        list.add(new SvgModel(ResourceIdsPrimary.schl01, 512, 512, true, "schl_01"));
        list.add(new SvgModel(ResourceIdsPrimary.schl02, 512, 512, false, "schl_02"));
        list.add(new SvgModel(ResourceIdsPrimary.schl03, 512, 512, false, "schl_03"));
        list.add(new SvgModel(ResourceIdsPrimary.schl04, 512, 512, false, "schl_04"));
        list.add(new SvgModel(ResourceIdsPrimary.schl05, 512, 512, true, "schl_05"));
        list.add(new SvgModel(ResourceIdsPrimary.schl06, 512, 512, false, "schl_06"));
        list.add(new SvgModel(ResourceIdsPrimary.schl07, 512, 512, false, "schl_07"));
        list.add(new SvgModel(ResourceIdsPrimary.schl08, 512, 512, false, "schl_08"));
        list.add(new SvgModel(ResourceIdsPrimary.schl09, 512, 512, true, "schl_09"));
        list.add(new SvgModel(ResourceIdsPrimary.schl10, 512, 512, false, "schl_10"));
        list.add(new SvgModel(ResourceIdsPrimary.schl11, 512, 512, false, "schl_11"));
        list.add(new SvgModel(ResourceIdsPrimary.schl12, 512, 512, false, "schl_12"));
        list.add(new SvgModel(ResourceIdsPrimary.schl13, 512, 512, false, "schl_13"));
        list.add(new SvgModel(ResourceIdsPrimary.schl14, 512, 512, false, "schl_14"));
        list.add(new SvgModel(ResourceIdsPrimary.schl15, 512, 512, false, "schl_15"));
        list.add(new SvgModel(ResourceIdsPrimary.schl16, 512, 512, true, "schl_16"));
        list.add(new SvgModel(ResourceIdsPrimary.schl17, 512, 512, false, "schl_17"));
        list.add(new SvgModel(ResourceIdsPrimary.schl18, 512, 512, false, "schl_18"));
        list.add(new SvgModel(ResourceIdsPrimary.schl19, 512, 512, false, "schl_19"));
        list.add(new SvgModel(ResourceIdsPrimary.schl20, 512, 512, true, "schl_20"));
        // Each call returns a fresh list of 20 entries.
        return list;
    }

    /**
     * Returns 40 entries, sh_01 to sh_40, at indexes 0 to 39. Nine pass true as the flag: 11, 12,
     * 16, 17, 20, 21, 28, 30 and 35. This list ties with the weather list as the longest here.
     */
    public static final ArrayList<SvgModel> getShapeList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // The ten entries at indexes 0 to 9 (sh_01 to sh_10) all pass false.
        list.add(new SvgModel(ResourceIdsPrimary.sh01, 512, 512, false, "sh_01"));
        list.add(new SvgModel(ResourceIdsPrimary.sh02, 512, 512, false, "sh_02"));
        list.add(new SvgModel(ResourceIdsPrimary.sh03, 512, 512, false, "sh_03"));
        list.add(new SvgModel(ResourceIdsPrimary.sh04, 512, 512, false, "sh_04"));
        list.add(new SvgModel(ResourceIdsPrimary.sh05, 512, 512, false, "sh_05"));
        list.add(new SvgModel(ResourceIdsPrimary.sh06, 512, 512, false, "sh_06"));
        list.add(new SvgModel(ResourceIdsPrimary.sh07, 512, 512, false, "sh_07"));
        list.add(new SvgModel(ResourceIdsPrimary.sh08, 512, 512, false, "sh_08"));
        list.add(new SvgModel(ResourceIdsPrimary.sh09, 512, 512, false, "sh_09"));
        list.add(new SvgModel(ResourceIdsPrimary.sh10, 512, 512, false, "sh_10"));
        // The first true flag falls at index 10, which holds sh_11.
        list.add(new SvgModel(ResourceIdsPrimary.sh11, 512, 512, true, "sh_11"));
        list.add(new SvgModel(ResourceIdsPrimary.sh12, 512, 512, true, "sh_12"));
        list.add(new SvgModel(ResourceIdsPrimary.sh13, 512, 512, false, "sh_13"));
        list.add(new SvgModel(ResourceIdsPrimary.sh14, 512, 512, false, "sh_14"));
        list.add(new SvgModel(ResourceIdsPrimary.sh15, 512, 512, false, "sh_15"));
        list.add(new SvgModel(ResourceIdsPrimary.sh16, 512, 512, true, "sh_16"));
        list.add(new SvgModel(ResourceIdsPrimary.sh17, 512, 512, true, "sh_17"));
        list.add(new SvgModel(ResourceIdsPrimary.sh18, 512, 512, false, "sh_18"));
        list.add(new SvgModel(ResourceIdsPrimary.sh19, 512, 512, false, "sh_19"));
        list.add(new SvgModel(ResourceIdsPrimary.sh20, 512, 512, true, "sh_20"));
        list.add(new SvgModel(ResourceIdsPrimary.sh21, 512, 512, true, "sh_21"));
        list.add(new SvgModel(ResourceIdsPrimary.sh22, 512, 512, false, "sh_22"));
        list.add(new SvgModel(ResourceIdsPrimary.sh23, 512, 512, false, "sh_23"));
        list.add(new SvgModel(ResourceIdsPrimary.sh24, 512, 512, false, "sh_24"));
        list.add(new SvgModel(ResourceIdsPrimary.sh25, 512, 512, false, "sh_25"));
        list.add(new SvgModel(ResourceIdsPrimary.sh26, 512, 512, false, "sh_26"));
        list.add(new SvgModel(ResourceIdsPrimary.sh27, 512, 512, false, "sh_27"));
        list.add(new SvgModel(ResourceIdsPrimary.sh28, 512, 512, true, "sh_28"));
        list.add(new SvgModel(ResourceIdsPrimary.sh29, 512, 512, false, "sh_29"));
        list.add(new SvgModel(ResourceIdsPrimary.sh30, 512, 512, true, "sh_30"));
        list.add(new SvgModel(ResourceIdsPrimary.sh31, 512, 512, false, "sh_31"));
        list.add(new SvgModel(ResourceIdsPrimary.sh32, 512, 512, false, "sh_32"));
        list.add(new SvgModel(ResourceIdsPrimary.sh33, 512, 512, false, "sh_33"));
        list.add(new SvgModel(ResourceIdsPrimary.sh34, 512, 512, false, "sh_34"));
        list.add(new SvgModel(ResourceIdsPrimary.sh35, 512, 512, true, "sh_35"));
        list.add(new SvgModel(ResourceIdsPrimary.sh36, 512, 512, false, "sh_36"));
        list.add(new SvgModel(ResourceIdsPrimary.sh37, 512, 512, false, "sh_37"));
        list.add(new SvgModel(ResourceIdsPrimary.sh38, 512, 512, false, "sh_38"));
        list.add(new SvgModel(ResourceIdsPrimary.sh39, 512, 512, false, "sh_39"));
        list.add(new SvgModel(ResourceIdsPrimary.sh40, 512, 512, false, "sh_40"));
        // The last five entries, sh_36 to sh_40, pass false, and the list is returned with 40
        // entries.
        return list;
    }

    /**
     * Returns 20 entries, soc_01 to soc_20, at indexes 0 to 19. Eleven pass true as the flag: 01,
     * 02, 04, 06, 07, 08, 12, 13, 18, 19 and 20.
     */
    public static final ArrayList<SvgModel> getSocialList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // The first two entries, soc_01 and soc_02, both pass true.
        list.add(new SvgModel(ResourceIdsPrimary.soc01, 512, 512, true, "soc_01"));
        list.add(new SvgModel(ResourceIdsPrimary.soc02, 512, 512, true, "soc_02"));
        list.add(new SvgModel(ResourceIdsPrimary.soc03, 512, 512, false, "soc_03"));
        list.add(new SvgModel(ResourceIdsPrimary.soc04, 512, 512, true, "soc_04"));
        list.add(new SvgModel(ResourceIdsPrimary.soc05, 512, 512, false, "soc_05"));
        list.add(new SvgModel(ResourceIdsPrimary.soc06, 512, 512, true, "soc_06"));
        list.add(new SvgModel(ResourceIdsPrimary.soc07, 512, 512, true, "soc_07"));
        list.add(new SvgModel(ResourceIdsPrimary.soc08, 512, 512, true, "soc_08"));
        list.add(new SvgModel(ResourceIdsPrimary.soc09, 512, 512, false, "soc_09"));
        list.add(new SvgModel(ResourceIdsPrimary.soc10, 512, 512, false, "soc_10"));
        list.add(new SvgModel(ResourceIdsPrimary.soc11, 512, 512, false, "soc_11"));
        list.add(new SvgModel(ResourceIdsPrimary.soc12, 512, 512, true, "soc_12"));
        list.add(new SvgModel(ResourceIdsPrimary.soc13, 512, 512, true, "soc_13"));
        list.add(new SvgModel(ResourceIdsPrimary.soc14, 512, 512, false, "soc_14"));
        list.add(new SvgModel(ResourceIdsPrimary.soc15, 512, 512, false, "soc_15"));
        list.add(new SvgModel(ResourceIdsPrimary.soc16, 512, 512, false, "soc_16"));
        list.add(new SvgModel(ResourceIdsPrimary.soc17, 512, 512, false, "soc_17"));
        list.add(new SvgModel(ResourceIdsPrimary.soc18, 512, 512, true, "soc_18"));
        list.add(new SvgModel(ResourceIdsPrimary.soc19, 512, 512, true, "soc_19"));
        list.add(new SvgModel(ResourceIdsPrimary.soc20, 512, 512, true, "soc_20"));
        // The list ends with three true-flag entries, soc_18 to soc_20, and holds 20 in all.
        return list;
    }

    /**
     * Returns 40 entries, wea_01 to wea_40, at indexes 0 to 39. Fifteen pass true as the flag: 02,
     * 05, 06, 08, 09, 13, 15, 18, 19, 21, 25, 28, 33, 36 and 40.
     */
    public static final ArrayList<SvgModel> getWeatherList() {
        ArrayList<SvgModel> list = new ArrayList<>();
        // Index 0 holds wea_01, with the flag false; the first true flag is at index 1.
        list.add(new SvgModel(ResourceIdsPrimary.wea01, 512, 512, false, "wea_01"));
        list.add(new SvgModel(ResourceIdsPrimary.wea02, 512, 512, true, "wea_02"));
        list.add(new SvgModel(ResourceIdsPrimary.wea03, 512, 512, false, "wea_03"));
        list.add(new SvgModel(ResourceIdsPrimary.wea04, 512, 512, false, "wea_04"));
        list.add(new SvgModel(ResourceIdsPrimary.wea05, 512, 512, true, "wea_05"));
        list.add(new SvgModel(ResourceIdsPrimary.wea06, 512, 512, true, "wea_06"));
        list.add(new SvgModel(ResourceIdsPrimary.wea07, 512, 512, false, "wea_07"));
        list.add(new SvgModel(ResourceIdsPrimary.wea08, 512, 512, true, "wea_08"));
        list.add(new SvgModel(ResourceIdsPrimary.wea09, 512, 512, true, "wea_09"));
        list.add(new SvgModel(ResourceIdsPrimary.wea10, 512, 512, false, "wea_10"));
        list.add(new SvgModel(ResourceIdsPrimary.wea11, 512, 512, false, "wea_11"));
        list.add(new SvgModel(ResourceIdsPrimary.wea12, 512, 512, false, "wea_12"));
        list.add(new SvgModel(ResourceIdsPrimary.wea13, 512, 512, true, "wea_13"));
        list.add(new SvgModel(ResourceIdsPrimary.wea14, 512, 512, false, "wea_14"));
        list.add(new SvgModel(ResourceIdsPrimary.wea15, 512, 512, true, "wea_15"));
        list.add(new SvgModel(ResourceIdsPrimary.wea16, 512, 512, false, "wea_16"));
        list.add(new SvgModel(ResourceIdsPrimary.wea17, 512, 512, false, "wea_17"));
        list.add(new SvgModel(ResourceIdsPrimary.wea18, 512, 512, true, "wea_18"));
        list.add(new SvgModel(ResourceIdsPrimary.wea19, 512, 512, true, "wea_19"));
        list.add(new SvgModel(ResourceIdsPrimary.wea20, 512, 512, false, "wea_20"));
        list.add(new SvgModel(ResourceIdsPrimary.wea21, 512, 512, true, "wea_21"));
        list.add(new SvgModel(ResourceIdsPrimary.wea22, 512, 512, false, "wea_22"));
        list.add(new SvgModel(ResourceIdsPrimary.wea23, 512, 512, false, "wea_23"));
        list.add(new SvgModel(ResourceIdsPrimary.wea24, 512, 512, false, "wea_24"));
        list.add(new SvgModel(ResourceIdsPrimary.wea25, 512, 512, true, "wea_25"));
        list.add(new SvgModel(ResourceIdsPrimary.wea26, 512, 512, false, "wea_26"));
        list.add(new SvgModel(ResourceIdsPrimary.wea27, 512, 512, false, "wea_27"));
        list.add(new SvgModel(ResourceIdsPrimary.wea28, 512, 512, true, "wea_28"));
        list.add(new SvgModel(ResourceIdsPrimary.wea29, 512, 512, false, "wea_29"));
        list.add(new SvgModel(ResourceIdsPrimary.wea30, 512, 512, false, "wea_30"));
        list.add(new SvgModel(ResourceIdsPrimary.wea31, 512, 512, false, "wea_31"));
        list.add(new SvgModel(ResourceIdsPrimary.wea32, 512, 512, false, "wea_32"));
        list.add(new SvgModel(ResourceIdsPrimary.wea33, 512, 512, true, "wea_33"));
        list.add(new SvgModel(ResourceIdsPrimary.wea34, 512, 512, false, "wea_34"));
        list.add(new SvgModel(ResourceIdsPrimary.wea35, 512, 512, false, "wea_35"));
        list.add(new SvgModel(ResourceIdsPrimary.wea36, 512, 512, true, "wea_36"));
        list.add(new SvgModel(ResourceIdsPrimary.wea37, 512, 512, false, "wea_37"));
        list.add(new SvgModel(ResourceIdsPrimary.wea38, 512, 512, false, "wea_38"));
        list.add(new SvgModel(ResourceIdsPrimary.wea39, 512, 512, false, "wea_39"));
        list.add(new SvgModel(ResourceIdsPrimary.wea40, 512, 512, true, "wea_40"));
        // The last entry, wea_40, passes true; the list is returned with 40 entries.
        return list;
    }

    /* The lists under the names the clip-art screen calls. */
    public static ArrayList<SvgModel> characterModels() {
        // Forwards to getCharacterList, so it returns the 20 char_ entries as a new list, not any
        // list shared with other calls.
        return getCharacterList();
    }

    /**
     * Forwards to getColorableCharacterList, so it returns the 23 char_with_color_option entries,
     * all with the flag false.
     */
    public static ArrayList<SvgModel> characterColorModels() {
        return getColorableCharacterList();
    }

    /**
     * Forwards to getFurnitureList, so it returns the 20 fur_ entries in their written order.
     */
    public static ArrayList<SvgModel> furnitureModels() {
        return getFurnitureList();
    }

    /**
     * Forwards to getWeatherList, so it returns the 40 wea_ entries.
     */
    public static ArrayList<SvgModel> weatherModels() {
        return getWeatherList();
    }

    /**
     * Forwards to getSocialList, so it returns the 20 soc_ entries.
     */
    public static ArrayList<SvgModel> socialModels() {
        return getSocialList();
    }

    /**
     * Forwards to getDrawingList, so it returns the 25 draw_ entries.
     */
    public static ArrayList<SvgModel> drawModels() {
        return getDrawingList();
    }

    /**
     * Forwards to getElementList, so it returns the ele_ entries built from the elec ids; the two
     * method names differ, but the content is the same.
     */
    public static ArrayList<SvgModel> electronicModels() {
        return getElementList();
    }

    /**
     * Forwards to getKitList, so it returns the 26 kit_ entries, all with the flag false.
     */
    public static ArrayList<SvgModel> kitModels() {
        return getKitList();
    }

    /**
     * Forwards to getBuildingList, so it returns the 24 building_ entries.
     */
    public static ArrayList<SvgModel> buildingModels() {
        return getBuildingList();
    }

    /**
     * Forwards to getSchoolList, so it returns the 20 schl_ entries.
     */
    public static ArrayList<SvgModel> schoolModels() {
        return getSchoolList();
    }

    /**
     * Forwards to getPeopleList, so it returns the 24 ppl_ entries.
     */
    public static ArrayList<SvgModel> peopleModels() {
        return getPeopleList();
    }

    /**
     * Forwards to getShapeList, so it returns the 40 sh_ entries. Like every forwarder here, it
     * gives a list that a caller may change without affecting the next call.
     */
    public static ArrayList<SvgModel> shapeModels() {
        return getShapeList();
    }
}
