/*
 * Extension checks on file type strings, lowercased with Locale.ROOT, so "PDF" and "pdf" both
 * match. The plain functions get their own JvmName because on the JVM they would clash with the
 * extensions' static signatures.
 */
package com.welmeria.sms.features.menus.screens.assignment

import com.welmeria.uikit.dialog.FileSelectorDialog

import java.util.Locale

/**
 * File types by extension, in any letter case.
 */
fun String.isPdfFile(): Boolean = lowercase(Locale.ROOT) in FileSelectorDialog.PDF_TYPES

@JvmName("isPdfFileOf")
fun isPdfFile(type: String): Boolean = type.isPdfFile()

fun String.isWordFile(): Boolean = lowercase(Locale.ROOT) in FileSelectorDialog.DOC_TYPES

@JvmName("isWordFileOf")
fun isWordFile(type: String): Boolean = type.isWordFile()

fun String.isSupportedImage(): Boolean = lowercase(Locale.ROOT) in listOf("png", "jpg", "jpeg")

@JvmName("isSupportedImageOf")
fun isSupportedImage(type: String): Boolean = type.isSupportedImage()
