/*
 * Maps integer sport types and integer metric scores to Android resource IDs, and styles Button
 * labels for four metrics. Each metric has a set...Label method that picks a background drawable,
 * text colour and text for a button from a score band. Most metrics also have a get...Desc method
 * that returns the string ID for the same band; fitness has only the label method. The sport-type
 * helpers turn one type code into an outline config array, icon, title, record background or
 * display flag. Nothing is stored: the getters are pure lookups, and the label setters only change
 * the button passed in.
 */
package com.pelrorex.home.util

import android.content.Context
import android.widget.Button
import com.pelrorex.home.R

/**
 * A singleton with no state, so its methods are called directly as ResourceUtil members without
 * any setup or order of calls.
 */
object ResourceUtil {

    /**
     * 获取运动的配置轨迹
     */
    fun getOutlineConfig(sportType: Int): Int {
        // Types 1, 2, 3, 4, 6 and 7 each get their own array. Code 5 and every other value,
        // including 0 or negative numbers, take the else branch and return the same array as type
        // 1.
        return when (sportType) {
            1 -> {
                R.array.outline_config_outdoor_running
            }

            2 -> {
                R.array.outline_config_indoor_running
            }

            3 -> {
                R.array.outline_config_walk
            }

            4 -> {
                R.array.outline_config_cycling
            }

            6 -> {
                R.array.outline_config_climb_mountain
            }

            7 -> {
                R.array.outline_config_free_training
            }

            else -> {
                R.array.outline_config_outdoor_running
            }
        }
    }

    /**
     * 设置摄氧量的标签
     * 9及以下:R.string.label_oxygen_uptake_very_bad
     * 10-24:R.string.label_oxygen_uptake_bad
     * 25-49:R.string.label_oxygen_uptake_normal
     * 50-74:R.string.label_oxygen_uptake_good
     * 75-94:R.string.label_oxygen_uptake_excellent
     * 95以上:R.string.label_oxygen_uptake_perfect
     */
    fun setOxygenUptakeLabel(context: Context, value: Int, button: Button) {
        // Bands are checked from the lowest upward, so each branch needs only its upper bound. For
        // example, value 50 fails <=9, <=24 and <=49 and lands in <=74, giving a blue background,
        // white text and label_oxygen_uptake_good. Negative values fall into this first branch,
        // which is the only red one. Values from 10 to 49 use gray with dark text, and 50 and
        // above use blue with white text.
        if (value <= 9) {
            button.setBackgroundResource(R.drawable.common_label_red_bg)
            // Context.getColor resolves the colour resource to an int and is available from API
            // level 23.
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_oxygen_uptake_very_bad)
        } else if (value <= 24) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_oxygen_uptake_bad)
        } else if (value <= 49) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_oxygen_uptake_normal)
        } else if (value <= 74) {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_oxygen_uptake_good)
        } else if (value <= 94) {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_oxygen_uptake_excellent)
        } else {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_oxygen_uptake_perfect)
        }
    }

    /**
     * Uses the same bounds as setOxygenUptakeLabel (9, 24, 49, 74, 94), so a label and its
     * description agree only while both lists are changed together. For example, 95 and above
     * returns desc_oxygen_uptake_perfect.
     */
    fun getOxygenUptakeDesc(value: Int): Int {
        if (value <= 9) {
            return R.string.desc_oxygen_uptake_very_bad
        } else if (value <= 24) {
            return R.string.desc_oxygen_uptake_bad
        } else if (value <= 49) {
            return R.string.desc_oxygen_uptake_normal
        } else if (value <= 74) {
            return R.string.desc_oxygen_uptake_good
        } else if (value <= 94) {
            return R.string.desc_oxygen_uptake_excellent
        } else {
            return R.string.desc_oxygen_uptake_perfect
        }
    }

    /**
     * 设置运动评分的标签
     * 59及以下:R.string.label_sport_score_bad
     * 60-69:R.string.label_sport_score_normal
     * 70-79:R.string.label_sport_score_good
     * 80-89:R.string.label_sport_score_excellent
     * 90-100:R.string.label_sport_score_perfect
     * 超出100:R.string.label_sport_score_warning
     */
    fun setSportScoreLabel(context: Context, value: Int, button: Button) {
        // Scores up to 79 use a gray background with dark text, and 80 to 100 use blue with white
        // text. Anything above 100 gets a red background and the warning label, so 100 is perfect
        // while 101 becomes warning. Negative scores fall into this first band.
        if (value <= 59) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_sport_score_bad)
        } else if (value <= 69) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_sport_score_normal)
        } else if (value <= 79) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_sport_score_good)
        } else if (value <= 89) {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_sport_score_excellent)
        } else if (value <= 100) {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_sport_score_perfect)
        } else {
            button.setBackgroundResource(R.drawable.common_label_red_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_sport_score_warning)
        }
    }

    /**
     * Mirrors the bounds of setSportScoreLabel (59, 69, 79, 89, 100). For example, 85 fails the
     * first three checks and returns desc_sport_score_excellent, and any value above 100 returns
     * the warning description.
     */
    fun getSportScoreDesc(value: Int): Int {
        if (value <= 59) {
            return R.string.desc_sport_score_bad
        } else if (value <= 69) {
            return R.string.desc_sport_score_normal
        } else if (value <= 79) {
            return R.string.desc_sport_score_good
        } else if (value <= 89) {
            return R.string.desc_sport_score_excellent
        } else if (value <= 100) {
            return R.string.desc_sport_score_perfect
        } else {
            return R.string.desc_sport_score_warning
        }
    }


    /**
     * 设置训练效果的标签
     * 17及以下:R.string.label_training_effect_mildest
     * 18-34:R.string.label_training_effect_very_mild
     * 35-51:R.string.label_training_effect_mild
     * 52-67:R.string.label_training_effect_middle
     * 68-84:R.string.label_training_effect_strong
     * 85以上:R.string.label_training_effect_strongest
     */
    fun setTrainingEffectLabel(context: Context, value: Int, button: Button) {
        // Only the top two bands (68 and above) switch to the blue background with white text.
        // Everything from 0 to 67 shares gray with dark text and differs only in the text. For
        // example, 67 gives label_training_effect_middle in gray, and 68 gives strong in blue.
        if (value <= 17) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_training_effect_mildest)
        } else if (value <= 34) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_training_effect_very_mild)
        } else if (value <= 51) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_training_effect_mild)
        } else if (value <= 67) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_training_effect_middle)
        } else if (value <= 84) {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_training_effect_strong)
        } else {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_training_effect_strongest)
        }
    }

    /**
     * type为1时返回有氧训练描述，否则返回无氧训练描述
     */
    fun getTrainingDesc(type: Int, value: Int): Int {
        // The value first picks one of six bands, using the same bounds as setTrainingEffectLabel
        // (17, 34, 51, 67, 84). The type then picks the aerobic or anaerobic string within that
        // band. Only type exactly 1 selects aerobic, so 0, 2 or any other value yields the
        // anaerobic string. For example, type 2 with value 40 returns
        // desc_anaerobic_training_mild.
        if (value <= 17) {
            if (type == 1) {
                return R.string.desc_aerobic_training_mildest;
            } else {
                return R.string.desc_anaerobic_training_mildest;
            }
        } else if (value <= 34) {
            if (type == 1) {
                return R.string.desc_aerobic_training_very_mild;
            } else {
                return R.string.desc_anaerobic_training_very_mild;
            }
        } else if (value <= 51) {
            if (type == 1) {
                return R.string.desc_aerobic_training_mild;
            } else {
                return R.string.desc_anaerobic_training_mild;
            }
        } else if (value <= 67) {
            if (type == 1) {
                return R.string.desc_aerobic_training_middle;
            } else {
                return R.string.desc_anaerobic_training_middle;
            }
        } else if (value <= 84) {
            if (type == 1) {
                return R.string.desc_aerobic_training_strong;
            } else {
                return R.string.desc_anaerobic_training_strong;
            }
        } else {
            if (type == 1) {
                return R.string.desc_aerobic_training_strongest;
            } else {
                return R.string.desc_anaerobic_training_strongest;
            }
        }
    }

    /**
     * 设置体质的标签
     * 19及以下:R.string.label_fitness_bad
     * 20-29:R.string.label_fitness_normal
     * 30-39:R.string.label_fitness_good
     * 40-49:R.string.label_fitness_senior
     * 50-59:R.string.label_fitness_excellent
     * 60-69:R.string.label_fitness_essence
     * 70以上:R.string.label_fitness_perfect
     */
    fun setFitnessLabel(context: Context, value: Int, button: Button) {
        // Seven bands, ten points wide from 20 upward. Values up to 39 use gray with dark text,
        // and 40 and above use blue with white text. For example, 45 is above 39 and at most 49,
        // so it shows label_fitness_senior on blue. Every value of 70 or more shows
        // label_fitness_perfect.
        if (value <= 19) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_fitness_bad)
        } else if (value <= 29) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_fitness_normal)
        } else if (value <= 39) {
            button.setBackgroundResource(R.drawable.common_label_gray_bg)
            button.setTextColor(context.getColor(R.color.more_dark_text))
            button.setText(R.string.label_fitness_good)
        } else if (value <= 49) {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_fitness_senior)
        } else if (value <= 59) {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_fitness_excellent)
        } else if (value <= 69) {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_fitness_essence)
        } else {
            button.setBackgroundResource(R.drawable.common_label_blue_bg)
            button.setTextColor(context.getColor(R.color.white_text))
            button.setText(R.string.label_fitness_perfect)
        }
    }

    /**
     * 运动类型是否包含距离
     */
    fun hasDistanceType(sportType: Int): Boolean {
        // True for the six codes 1 through 6 only; 7, 0 and any other value return false.
        return sportType == 1
                || sportType == 2
                || sportType == 3
                || sportType == 4
                || sportType == 5
                || sportType == 6;
    }

    /**
     * 自由训练仅显示消耗信息
     */
    fun needConsumeOnly(sportType: Int): Boolean {
        // Only code 7 returns true, and it is the one code from 1 to 7 that hasDistanceType
        // rejects.
        return sportType == 7;
    }

    /**
     * 是否需要显示高度
     */
    fun needAltitude(sportType: Int): Boolean {
        // Only code 6 returns true; every other code, including unlisted ones, returns false.
        return sportType == 6;
    }

    /**
     * The branches are not in numeric order, but when matches on the value, so the order does not
     * change the result. Any unlisted code returns R.drawable.test_light_icon_middle.
     */
    fun getSportIcon(sportType: Int): Int {
        return when (sportType) {
            1 -> {
                R.drawable.ic_outdoor_running
            }
            4 -> {
                R.drawable.ic_outdoor_cycling
            }
            5 -> {
                R.drawable.ic_swiming
            }
            3 -> {
                R.drawable.ic_walking
            }
            2 -> {
                R.drawable.ic_indoor_running
            }
            7 -> {
                R.drawable.ic_free_traning
            }
            6 -> {
                R.drawable.ic_climb_mountain
            }
            else -> {
                R.drawable.test_light_icon_middle
            }
        }
    }

    /**
     * Covers codes 1 through 7; any other value returns R.string.unknown_sport_type instead of
     * throwing.
     */
    fun getSportTitle(sportType: Int): Int {
        return when (sportType) {
            1 -> {
                R.string.outdoor_running
            }

            2 -> {
                R.string.indoor_running
            }

            3 -> {
                R.string.outdoor_walking
            }

            4 -> {
                R.string.outdoor_cycling
            }

            5 -> {
                R.string.swimming
            }

            6 -> {
                R.string.climb_mountain
            }

            7 -> {
                R.string.free_training
            }

            else -> {
                R.string.unknown_sport_type
            }
        }
    }

    /**
     * 运动记录的背景
     */
    fun getSportRecordBg(sportType: Int): Int {
        // Codes 1, 3 and 6 share one outdoor background, while 2 and 4 each have their own. Code
        // 5, code 7 and every unlisted code fall to the others background.
        return when (sportType) {
            1, 3, 6 -> {
                R.drawable.bg_sports_record_type_outdoor
            }

            2 -> {
                R.drawable.bg_sports_record_type_indoor
            }

            4 -> {
                R.drawable.bg_sports_record_type_cycling
            }

            else -> {
                R.drawable.bg_sports_record_type_others
            }
        }
    }

}
