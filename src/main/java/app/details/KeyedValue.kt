package app.details

/**
 * A screen of the app: the state's route is the one shown and the back stack holds the earlier
 * ones.
 */
sealed interface KeyedValue

/** The screens that need no arguments. */
enum class AppRoute : KeyedValue { Home, Login, Search, Watchlist, History, Account }

/** A title's details page. */
data class DetailKey(val type: String, val contentId: Int) : KeyedValue
