package app.json.expression

import model.EdgeInsets
import model.TabTitleStyle

/** One tab: its title. */
class TabItem(@JvmField val title: String)

/** A tabs block: its tabs, the style of their titles and the margins around the titles. */
class TabsData(
    @JvmField val items: List<TabItem>,
    @JvmField val titleStyle: TabTitleStyle?,
    @JvmField val titleMargins: EdgeInsets,
)
