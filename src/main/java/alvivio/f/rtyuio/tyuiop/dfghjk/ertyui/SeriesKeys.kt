/*
 * Holds two constant key strings, one for series detail data and one for a series id.
 */
package alvivio.f.rtyuio.tyuiop.dfghjk.ertyui

object SeriesKeys {
    const val SERIES_DATA_KEY = "KEY_SERIES_DATA" //详情Bean

    const val SERIES_ID_KEY = "KEY_SERIES_ID" //详情ID
}
