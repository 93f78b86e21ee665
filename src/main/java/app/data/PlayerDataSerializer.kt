/*
 * Converts PlayerData, the data for one playback item, to a structured encoding and back across
 * fifteen fields. These include nullable season and episode numbers, lists of sources, seasons and
 * subtitles, neighbouring-episode references and a markers object. The descriptor gives each field
 * an index and key, and childSerializers pairs each index with its serializer. Decoding collects
 * values and a bit mask of the indices seen, then hands both to PlayerData's mask-taking
 * constructor. Encoding visits the indices in order and omits values equal to their defaults
 * unless the format requests defaults.
 */
package app.data

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object PlayerDataSerializer : GeneratedSerializer<PlayerData> {
    /**
     * The descriptor holds fifteen optional elements. Each addElement position is the index used
     * by deserialize and serialize and the bit number in the mask, so inserting or moving one
     * means renumbering both methods. The count of 15 matches the calls.
     */
    override val descriptor: SerialDescriptor =
        ElementsDescriptor("com.robomoviez.tv.data.PlayerData", PlayerDataSerializer, 15).apply {
            addElement("id", isOptional = true)
            addElement("type", isOptional = true)
            addElement("title", isOptional = true)
            addElement("fatitle", isOptional = true)
            addElement("poster", isOptional = true)
            addElement("backdrop", isOptional = true)
            addElement("season", isOptional = true)
            addElement("episode", isOptional = true)
            addElement("play_sources", isOptional = true)
            addElement("subtitle", isOptional = true)
            addElement("seasons", isOptional = true)
            addElement("subtitles", isOptional = true)
            addElement("next_episode", isOptional = true)
            addElement("prev_episode", isOptional = true)
            addElement("markers", isOptional = true)
        }

    /**
     * The entries are in descriptor order. Slots 8, 10 and 11, the three lists, come from
     * PlayerData's table. Season, episode and both episode references are nullable, and markers is
     * not.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val listSerializers = PlayerData.serializers()
        return arrayOf(IntSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, IntSerializer.nullable, IntSerializer.nullable, listSerializers[8].value, StringSerializer, listSerializers[10].value, listSerializers[11].value, EpisodeRefSerializer.nullable, EpisodeRefSerializer.nullable, MarkersSerializer)
    }

    override fun deserialize(decoder: Decoder): PlayerData {
        val dec = decoder.beginStructure(descriptor)
        // Only slots 8, 10 and 11 are used, each cast to the list strategy of its element type.
        val childSerializers = PlayerData.serializers()
        var id = 0
        var type: String? = null
        var title: String? = null
        var fatitle: String? = null
        var poster: String? = null
        var backdrop: String? = null
        var season: Int? = null
        var episode: Int? = null
        var playSources: List<Quality>? = null
        var subtitle: String? = null
        var seasons: List<Season>? = null
        var subtitles: List<Subtitle>? = null
        var nextEpisode: EpisodeRef? = null
        var prevEpisode: EpisodeRef? = null
        var markers: Markers? = null

        // bit mask of the elements read; the constructor fills in defaults for the others
        var seen0 = 0
        // In sequential mode every element arrives in index order, so each is read directly.
        if (dec.decodeSequentially()) {
            id = dec.decodeIntElement(descriptor, 0)
            type = dec.decodeStringElement(descriptor, 1)
            title = dec.decodeStringElement(descriptor, 2)
            fatitle = dec.decodeStringElement(descriptor, 3)
            poster = dec.decodeStringElement(descriptor, 4)
            backdrop = dec.decodeStringElement(descriptor, 5)
            season = dec.decodeNullableSerializableElement(descriptor, 6, IntSerializer)
            episode = dec.decodeNullableSerializableElement(descriptor, 7, IntSerializer)
            playSources = dec.decodeSerializableElement(descriptor, 8, childSerializers[8].value as DeserializationStrategy<List<Quality>>)
            subtitle = dec.decodeStringElement(descriptor, 9)
            seasons = dec.decodeSerializableElement(descriptor, 10, childSerializers[10].value as DeserializationStrategy<List<Season>>)
            subtitles = dec.decodeSerializableElement(descriptor, 11, childSerializers[11].value as DeserializationStrategy<List<Subtitle>>)
            nextEpisode = dec.decodeNullableSerializableElement(descriptor, 12, EpisodeRefSerializer)
            prevEpisode = dec.decodeNullableSerializableElement(descriptor, 13, EpisodeRefSerializer)
            markers = dec.decodeSerializableElement(descriptor, 14, MarkersSerializer)
            // 32767 is bits 0 to 14 set, meaning all fifteen fields were read.
            seen0 = 32767
        } else {
            var ready = true
            while (ready) {
                // The loop asks for the next index until -1. Each index stores its value and ors
                // in its bit, so a payload holding only title and season leaves 0x4 or 0x40 = 0x44
                // = 68. Any index outside 0 to 14 throws.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    -1 -> ready = false
                    0 -> { id = dec.decodeIntElement(descriptor, 0); seen0 = seen0 or 0x1 }
                    1 -> { type = dec.decodeStringElement(descriptor, 1); seen0 = seen0 or 0x2 }
                    2 -> { title = dec.decodeStringElement(descriptor, 2); seen0 = seen0 or 0x4 }
                    3 -> { fatitle = dec.decodeStringElement(descriptor, 3); seen0 = seen0 or 0x8 }
                    4 -> { poster = dec.decodeStringElement(descriptor, 4); seen0 = seen0 or 0x10 }
                    5 -> { backdrop = dec.decodeStringElement(descriptor, 5); seen0 = seen0 or 0x20 }
                    // Season and episode go through the nullable int serializer, so an explicit
                    // null is accepted and stored as null.
                    6 -> { season = dec.decodeNullableSerializableElement(descriptor, 6, IntSerializer, season); seen0 = seen0 or 0x40 }
                    7 -> { episode = dec.decodeNullableSerializableElement(descriptor, 7, IntSerializer, episode); seen0 = seen0 or 0x80 }
                    // Each list read gets the list built so far, so a repeated key hands the
                    // decoder the earlier value.
                    8 -> { playSources = dec.decodeSerializableElement(descriptor, 8, childSerializers[8].value as DeserializationStrategy<List<Quality>>, playSources); seen0 = seen0 or 0x100 }
                    9 -> { subtitle = dec.decodeStringElement(descriptor, 9); seen0 = seen0 or 0x200 }
                    10 -> { seasons = dec.decodeSerializableElement(descriptor, 10, childSerializers[10].value as DeserializationStrategy<List<Season>>, seasons); seen0 = seen0 or 0x400 }
                    11 -> { subtitles = dec.decodeSerializableElement(descriptor, 11, childSerializers[11].value as DeserializationStrategy<List<Subtitle>>, subtitles); seen0 = seen0 or 0x800 }
                    12 -> { nextEpisode = dec.decodeNullableSerializableElement(descriptor, 12, EpisodeRefSerializer, nextEpisode); seen0 = seen0 or 0x1000 }
                    13 -> { prevEpisode = dec.decodeNullableSerializableElement(descriptor, 13, EpisodeRefSerializer, prevEpisode); seen0 = seen0 or 0x2000 }
                    // Markers is read with a non-null serializer, unlike the two episode
                    // references before it.
                    14 -> { markers = dec.decodeSerializableElement(descriptor, 14, MarkersSerializer, markers); seen0 = seen0 or 0x4000 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before construction. Fields whose bit is clear take the
        // constructor's defaults.
        dec.endStructure(descriptor)
        return PlayerData(seen0, id, type, title, fatitle, poster, backdrop, season, episode, playSources, subtitle, seasons, subtitles, nextEpisode, prevEpisode, markers)
    }

    /**
     * Each element is written when the format asks for defaults or its value differs from the
     * default compared here. For example, with defaults off, a PlayerData whose only non-default
     * value is id 5 writes just id. The compared values must stay in step with the constructor
     * defaults, or omitted fields will not read back the same.
     */
    override fun serialize(encoder: Encoder, value: PlayerData) {
        val enc = encoder.beginStructure(descriptor)
        val childSerializers = PlayerData.serializers()
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.id != 0) enc.encodeIntElement(descriptor, 0, value.id)
        // Type defaults to "movie", not to an empty string, so a "movie" value is left out, and
        // any other type string is written.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.type != "movie") enc.encodeStringElement(descriptor, 1, value.type)
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.title != "") enc.encodeStringElement(descriptor, 2, value.title)
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.fatitle != "") enc.encodeStringElement(descriptor, 3, value.fatitle)
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.poster != "") enc.encodeStringElement(descriptor, 4, value.poster)
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.backdrop != "") enc.encodeStringElement(descriptor, 5, value.backdrop)
        // Season and episode are written only when non-null, unless defaults are requested.
        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.season != null) enc.encodeNullableSerializableElement(descriptor, 6, IntSerializer, value.season)
        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.episode != null) enc.encodeNullableSerializableElement(descriptor, 7, IntSerializer, value.episode)
        // The three lists are each omitted when empty, and otherwise encoded through their table
        // slot cast for encoding.
        if (enc.shouldEncodeElementDefault(descriptor, 8) || value.playSources != emptyList<Quality>()) enc.encodeSerializableElement(descriptor, 8, childSerializers[8].value as SerializationStrategy<List<Quality>>, value.playSources)
        if (enc.shouldEncodeElementDefault(descriptor, 9) || value.subtitle != "") enc.encodeStringElement(descriptor, 9, value.subtitle)
        if (enc.shouldEncodeElementDefault(descriptor, 10) || value.seasons != emptyList<Season>()) enc.encodeSerializableElement(descriptor, 10, childSerializers[10].value as SerializationStrategy<List<Season>>, value.seasons)
        if (enc.shouldEncodeElementDefault(descriptor, 11) || value.subtitles != emptyList<Subtitle>()) enc.encodeSerializableElement(descriptor, 11, childSerializers[11].value as SerializationStrategy<List<Subtitle>>, value.subtitles)
        // The episode references default to null, so only a present reference is written.
        if (enc.shouldEncodeElementDefault(descriptor, 12) || value.nextEpisode != null) enc.encodeNullableSerializableElement(descriptor, 12, EpisodeRefSerializer, value.nextEpisode)
        if (enc.shouldEncodeElementDefault(descriptor, 13) || value.previousEpisode != null) enc.encodeNullableSerializableElement(descriptor, 13, EpisodeRefSerializer, value.previousEpisode)
        // Markers is compared with Markers built with no arguments, and is written only when it
        // differs.
        if (enc.shouldEncodeElementDefault(descriptor, 14) || value.markers != Markers()) enc.encodeSerializableElement(descriptor, 14, MarkersSerializer, value.markers)
        enc.endStructure(descriptor)
    }
}
