/*
 * Data holder that pairs a mutable url with a fixed integer.
 */
package com.torvarex.project.shanshipin.bean

data class ProgramClick(var url: String,
                     val hashCode: Int
)
