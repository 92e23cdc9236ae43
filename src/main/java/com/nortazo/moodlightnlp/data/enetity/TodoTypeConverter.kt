package com.nortazo.moodlightnlp.data.enetity

/**
 * The type converters [TodoEntity] names. Every column of `todo` is a type Room stores as it is, so there is
 * nothing to convert: the committed AppDatabase_Impl registers no converter.
 */
class TodoTypeConverter
