/*
 * Holds one title's playback data: identity and artwork strings, optional season and episode
 * numbers, quality sources, seasons, subtitles, neighbouring episode refs and markers. Encoding
 * and decoding go through PlayerDataSerializer, which builds instances via the secondary
 * constructor and a presence bitmask, so any element absent from the input takes the primary
 * constructor's default. The companion keeps lazily built list serializers for three of the
 * fifteen elements, keyed by element position, for that serializer to fetch.
 */
package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * The defaults in the primary constructor must match the fallbacks in the bitmask constructor, so
 * change both together; for example seen0 = 0x101 keeps the read id and playSources, and every
 * other property falls back, with type becoming "movie".
 */
@Serializable(with = PlayerDataSerializer::class)
data class PlayerData(
    val id: Int = 0,
    val type: String = "movie",
    val title: String = "",
    val fatitle: String = "",
    val poster: String = "",
    val backdrop: String = "",
    val season: Int? = null,
    val episode: Int? = null,
    val playSources: List<Quality> = emptyList(),
    val subtitle: String = "",
    val seasons: List<Season> = emptyList(),
    val subtitles: List<Subtitle> = emptyList(),
    val nextEpisode: EpisodeRef? = null,
    val previousEpisode: EpisodeRef? = null,
    val markers: Markers = Markers(),
) {
    // Built by PlayerDataSerializer; bit i of seen0 is set when element i was read, and a clear bit
    // takes the default above.
    constructor(
        seen0: Int, id: Int, type: String?, title: String?, fatitle: String?, poster: String?,
        backdrop: String?, season: Int?, episode: Int?, playSources: List<Quality>?, subtitle: String?,
        seasons: List<Season>?, subtitles: List<Subtitle>?, nextEpisode: EpisodeRef?,
        previousEpisode: EpisodeRef?, markers: Markers?,
    ) : this(
        id = if ((seen0 and 0x1) == 0) 0 else id,
        type = if ((seen0 and 0x2) == 0) "movie" else type!!,
        title = if ((seen0 and 0x4) == 0) "" else title!!,
        fatitle = if ((seen0 and 0x8) == 0) "" else fatitle!!,
        poster = if ((seen0 and 0x10) == 0) "" else poster!!,
        backdrop = if ((seen0 and 0x20) == 0) "" else backdrop!!,
        season = if ((seen0 and 0x40) == 0) null else season,
        episode = if ((seen0 and 0x80) == 0) null else episode,
        playSources = if ((seen0 and 0x100) == 0) emptyList() else playSources!!,
        subtitle = if ((seen0 and 0x200) == 0) "" else subtitle!!,
        seasons = if ((seen0 and 0x400) == 0) emptyList() else seasons!!,
        subtitles = if ((seen0 and 0x800) == 0) emptyList() else subtitles!!,
        nextEpisode = if ((seen0 and 0x1000) == 0) null else nextEpisode,
        previousEpisode = if ((seen0 and 0x2000) == 0) null else previousEpisode,
        markers = if ((seen0 and 0x4000) == 0) Markers() else markers!!,
    )

    companion object {
        // 15 is one element per property, and the keys are zero-based positions in the primary
        // constructor (id is 0), matching the bitmask bits: playSources is 8 and bit 0x100, so
        // adding or reordering a property shifts these keys.
        private val serializers = elementSerializers(
            15,
            8 to { ListSerializer(QualitySerializer) },
            10 to { ListSerializer(Season.serializer()) },
            11 to { ListSerializer(Subtitle.serializer()) },
        )

        // PlayerDataSerializer's list serializers of playSources (8), seasons (10) and
        // subtitles (11).
        internal fun serializers(): Array<Lazy<KSerializer<*>>> = serializers
    }
}
