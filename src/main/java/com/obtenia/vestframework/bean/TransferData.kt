/*
 * Holds a recipient uid, a money amount and a title as mutable, nullable constructor properties.
 */
package com.obtenia.vestframework.bean

class TransferData(var to_uid: String?, var money: String?, var title: String?) {
}
