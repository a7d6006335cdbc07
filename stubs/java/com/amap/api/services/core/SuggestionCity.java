// Stand-in for AMap's search SuggestionCity (com.amap.api.services.core, search jar): a city the
// search suggests when a city-limited search finds nothing. The app only names the type.
package com.amap.api.services.core;

public class SuggestionCity {
}
