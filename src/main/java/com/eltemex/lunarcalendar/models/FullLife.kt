/*
 * Holds one record parsed by Gson, where each @SerializedName key equals its Kotlin property name,
 * so renaming a property leaves the JSON key unchanged. Only id, namsinh and gender are Int; every
 * other field is a String.
 */
package com.eltemex.lunarcalendar.models

import com.google.gson.annotations.SerializedName

/**
 * Unless an instance creator is registered, Gson fills these fields by reflection instead of
 * calling this constructor, so a String missing from the JSON can still hold null despite its
 * non-null type.
 */
data class FullLife(
    @SerializedName("id") val id: Int,
    @SerializedName("namsinh") val namsinh: Int,
    @SerializedName("tuoi") val tuoi: String,
    @SerializedName("gender") val gender: Int,
    @SerializedName("khon") val khon: String,
    @SerializedName("truc") val truc: String,
    @SerializedName("mang") val mang: String,
    @SerializedName("khac") val khac: String,
    @SerializedName("connha") val connha: String,
    @SerializedName("xuong") val xuong: String,
    @SerializedName("tuongtinh") val tuongtinh: String,
    @SerializedName("chuy") val chuy: String,
    @SerializedName("tongquan") val tongquan: String,
    @SerializedName("cuocsong") val cuocsong: String,
    @SerializedName("tinhduyen") val tinhduyen: String,
    @SerializedName("congdanh") val congdanh: String,
    @SerializedName("tuoihoplaman") val tuoihoplaman: String,
    @SerializedName("chonvochong") val chonvochong: String,
    @SerializedName("tuoidaiky") val tuoidaiky: String,
    @SerializedName("namkhokhan") val namkhokhan: String,
    @SerializedName("gioxuathanh") val gioxuathanh: String,
    @SerializedName("dienbientungnam") val dienbientungnam: String
)
