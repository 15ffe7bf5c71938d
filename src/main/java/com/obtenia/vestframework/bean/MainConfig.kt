/*
 * Holds a nested configuration tree covering splash guide images, a bottom tab bar, theme strings,
 * sub-channels and a "mine" section made of a header and grouped items. Every field is a nullable
 * var that defaults to null, so an instance is filled after construction and readers must
 * null-check each level. Colors, icons and actions stay raw strings, with no parsing or validation
 * here.
 */
package com.obtenia.vestframework.bean

class MainConfig {
    var splash: SplashConfig? = null
    var main: TabBarConfig? = null
    /**
     * Nested list of strings; the length and meaning of the inner lists are not checked here.
     */
    var theme: List<List<String>>? = null
    var subChannel: List<SubChannel>? = null
    var mine: MineConfig? = null

    class SplashConfig {
        var guideImage: ArrayList<String>? = null
    }

    class TabBarConfig {
        var backgroundColor: String? = null
        var textUnselectColor: String? = null
        var textSelectColor: String? = null
        var tabs: ArrayList<TabItem>? = null

        class TabItem {
            var icon: String? = null
            var text: String? = null
            var selectedIcon: String? = null
            var path: String? = null
        }
    }

    class SubChannel {
        var name: String? = null
        /**
         * The element type is left open as Any, so each element must be checked or cast before
         * use.
         */
        var items: List<Any>? = null
    }

    class ItemListConfig {
        var items: List<ItemEntry>? = null

        class ItemEntry {
            var type: String? = null
            var index: String? = null
        }
    }

    class MineConfig {
        var header: HeaderConfig? = null
        var groups: ArrayList<GroupConfig>? = null

        class HeaderConfig {
            var titleBg: String? = null
            var tagBgColor: String? = null
            var tagTextColor: String? = null
            var tagText: String? = null
            var tagAction: String? = null
            var userNameTextColor: String? = null
        }

        class GroupConfig {
            var type: String? = null
            var list: ArrayList<GroupItem>? = null

            class GroupItem {
                var icon: String? = null
                var title: String? = null
                var rightContent: String? = null
                var textColor: String? = null
                var rightTextColor: String? = null
                var action: String? = null
            }
        }
    }
}
