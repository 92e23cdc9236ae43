/*
 * Defines the fixed set of record categories, each carrying a numeric id, an emoji, a localized
 * label resource, a fixed English label and five drawables for the stages of its vine image: seed,
 * vine, leaf, flower and fruit. Two lookups turn stored data back into a category. One compares a
 * text with each category's label as resolved in the current locale, and the other compares a
 * numeric id. Both return OTHER when nothing matches, so callers always get a non-null category.
 */
package com.nortazo.moodlightnlp.data.enums.record

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nortazo.moodlightnlp.R

/**
 * Each constant's id equals its ordinal plus one, running 1 to 16 with no repeats, so judge(Long)
 * can never match two constants; the label shown to users comes from contentResId, while contentEn
 * is the same English text in every locale.
 */
enum class RecordClassify(
    val id: Long,
    val emoji: String,
    @StringRes val contentResId: Int,
    val contentEn: String,
    @DrawableRes val vineSeedImageResId: Int,
    @DrawableRes val vineVineImageResId: Int,
    @DrawableRes val vineLeafImageResId: Int,
    @DrawableRes val vineFlowerImageResId: Int,
    @DrawableRes val vineFruitImageResId: Int
) {
    /**
     * FOOD has id 1; because judge(Long) reads these ids, changing one stops records saved under
     * the old id from resolving to this category.
     */
    FOOD(
        1, "🍔", R.string.setting_classify_default_food, "Food",
        R.drawable.image_vine_food_seed, R.drawable.image_vine_food_vine,
        R.drawable.image_vine_food_leaf, R.drawable.image_vine_food_flower, R.drawable.image_vine_food_fruit
    ),
    TRAVEL(
        2, "✈️", R.string.setting_classify_default_travel, "Travel",
        R.drawable.image_vine_travel_seed, R.drawable.image_vine_travel_vine,
        R.drawable.image_vine_travel_leaf, R.drawable.image_vine_travel_flower, R.drawable.image_vine_travel_fruit
    ),
    STUDY(
        3, "📚", R.string.setting_classify_default_study, "Study",
        R.drawable.image_vine_study_seed, R.drawable.image_vine_study_vine,
        R.drawable.image_vine_study_leaf, R.drawable.image_vine_study_flower, R.drawable.image_vine_study_fruit
    ),
    WORK(
        4, "💼", R.string.setting_classify_default_work, "Work",
        R.drawable.image_vine_work_seed, R.drawable.image_vine_work_vine,
        R.drawable.image_vine_work_leaf, R.drawable.image_vine_work_flower, R.drawable.image_vine_work_fruit
    ),
    FAMILY(
        5, "🏠", R.string.setting_classify_default_family, "Family",
        R.drawable.image_vine_family_seed, R.drawable.image_vine_family_vine,
        R.drawable.image_vine_family_leaf, R.drawable.image_vine_family_flower, R.drawable.image_vine_family_fruit
    ),
    SPORT(
        6, "🏐", R.string.setting_classify_default_sport, "Sport",
        R.drawable.image_vine_sport_seed, R.drawable.image_vine_sport_vine,
        R.drawable.image_vine_sport_leaf, R.drawable.image_vine_sport_flower, R.drawable.image_vine_sport_fruit
    ),
    LOVE(
        7, "❤️", R.string.setting_classify_default_love, "Love",
        R.drawable.image_vine_love_seed, R.drawable.image_vine_love_vine,
        R.drawable.image_vine_love_leaf, R.drawable.image_vine_love_flower, R.drawable.image_vine_love_fruit
    ),
    PET(
        8, "🐾", R.string.setting_classify_default_pet, "Pet",
        R.drawable.image_vine_pet_seed, R.drawable.image_vine_pet_vine,
        R.drawable.image_vine_pet_leaf, R.drawable.image_vine_pet_flower, R.drawable.image_vine_pet_fruit
    ),
    ART(
        9, "🎨", R.string.setting_classify_default_art, "Art",
        R.drawable.image_vine_art_seed, R.drawable.image_vine_art_vine,
        R.drawable.image_vine_art_leaf, R.drawable.image_vine_art_flower, R.drawable.image_vine_art_fruit
    ),
    HOBBY(
        10, "🌱", R.string.setting_classify_default_hobby, "Hobby",
        R.drawable.image_vine_hobby_seed, R.drawable.image_vine_hobby_vine,
        R.drawable.image_vine_hobby_leaf, R.drawable.image_vine_hobby_flower, R.drawable.image_vine_hobby_fruit
    ),
    MOVIE(
        11, "🎬", R.string.setting_classify_default_movie, "Movie",
        R.drawable.image_vine_movie_seed, R.drawable.image_vine_movie_vine,
        R.drawable.image_vine_movie_leaf, R.drawable.image_vine_movie_flower, R.drawable.image_vine_movie_fruit
    ),
    MUSIC(
        12, "🎵", R.string.setting_classify_default_music, "Music",
        R.drawable.image_vine_music_seed, R.drawable.image_vine_music_vine,
        R.drawable.image_vine_music_leaf, R.drawable.image_vine_music_flower, R.drawable.image_vine_music_fruit
    ),
    GAME(
        13, "🎮", R.string.setting_classify_default_game, "Game",
        R.drawable.image_vine_game_seed, R.drawable.image_vine_game_vine,
        R.drawable.image_vine_game_leaf, R.drawable.image_vine_game_flower, R.drawable.image_vine_game_fruit
    ),
    KNOWLEDGE(
        14, "🪐", R.string.setting_classify_default_knowledge, "Knowledge",
        R.drawable.image_vine_knowledge_seed, R.drawable.image_vine_knowledge_vine,
        R.drawable.image_vine_knowledge_leaf, R.drawable.image_vine_knowledge_flower, R.drawable.image_vine_knowledge_fruit
    ),
    /**
     * OTHER, id 15, is also the value both judge methods return when no branch matches.
     */
    OTHER(
        15, "💡", R.string.setting_classify_default_other, "Other",
        R.drawable.image_vine_other_seed, R.drawable.image_vine_other_vine,
        R.drawable.image_vine_other_leaf, R.drawable.image_vine_other_flower, R.drawable.image_vine_other_fruit
    ),
    /**
     * HEALTH is declared after OTHER and has id 16, which keeps every id equal to ordinal plus
     * one.
     */
    HEALTH(
        16, "🌸", R.string.setting_classify_default_health, "Health",
        R.drawable.image_vine_health_seed, R.drawable.image_vine_health_vine,
        R.drawable.image_vine_health_leaf, R.drawable.image_vine_health_flower, R.drawable.image_vine_health_fruit
    );

    companion object {
        /**
         * Checks the categories in declaration order and returns the first whose label, resolved
         * in the context's current locale, equals content. A null content, a label saved under a
         * different locale or contentEn text whose resource differs from it matches nothing and
         * yields OTHER. For example, if content equals the string for
         * setting_classify_default_pet, the first seven checks fail and PET is returned. If two
         * translated labels were ever the same text, the earlier category would always win.
         */
        fun judge(context: Context, content: String?): RecordClassify {
            return when {
                // Each branch calls getString again, so an unmatched content makes sixteen
                // resource lookups before it reaches the else branch.
                content == context.resources.getString(FOOD.contentResId) -> FOOD
                content == context.resources.getString(TRAVEL.contentResId) -> TRAVEL
                content == context.resources.getString(STUDY.contentResId) -> STUDY
                content == context.resources.getString(WORK.contentResId) -> WORK
                content == context.resources.getString(FAMILY.contentResId) -> FAMILY
                content == context.resources.getString(SPORT.contentResId) -> SPORT
                content == context.resources.getString(LOVE.contentResId) -> LOVE
                content == context.resources.getString(PET.contentResId) -> PET
                content == context.resources.getString(ART.contentResId) -> ART
                content == context.resources.getString(HOBBY.contentResId) -> HOBBY
                content == context.resources.getString(MOVIE.contentResId) -> MOVIE
                content == context.resources.getString(MUSIC.contentResId) -> MUSIC
                content == context.resources.getString(GAME.contentResId) -> GAME
                content == context.resources.getString(KNOWLEDGE.contentResId) -> KNOWLEDGE
                content == context.resources.getString(OTHER.contentResId) -> OTHER
                content == context.resources.getString(HEALTH.contentResId) -> HEALTH
                else -> OTHER
            }
        }

        /**
         * Compares the id exactly with each category's id: 8 returns PET, while 0, a negative
         * value or 17 fall through to OTHER.
         */
        fun judge(id: Long): RecordClassify {
            return when (id) {
                FOOD.id -> FOOD
                TRAVEL.id -> TRAVEL
                STUDY.id -> STUDY
                WORK.id -> WORK
                FAMILY.id -> FAMILY
                SPORT.id -> SPORT
                LOVE.id -> LOVE
                PET.id -> PET
                ART.id -> ART
                HOBBY.id -> HOBBY
                MOVIE.id -> MOVIE
                MUSIC.id -> MUSIC
                GAME.id -> GAME
                KNOWLEDGE.id -> KNOWLEDGE
                OTHER.id -> OTHER
                HEALTH.id -> HEALTH
                else -> OTHER
            }
        }
    }
}
