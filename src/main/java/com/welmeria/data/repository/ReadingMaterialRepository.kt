/*
 * Loads reading material from the API and turns the raw response objects into domain
 * ReadingMaterial entities. The repository's API call is subscribed and observed on the io
 * scheduler, then handed to the top-level mapper below. The mapper copies each raw item's fields
 * and converts its nested content list into ReadingMaterialContent objects.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.entities.response.RawReadingMaterial
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.domain.entities.ReadingMaterialContent
import com.welmeria.domain.repository.IReadingMaterialRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ReadingMaterialRepository @Inject constructor(
        private val apiService: ApiServiceProxy
) : IReadingMaterialRepository{

    /**
     * Both the call and its emissions run on the io scheduler, so subscribers must move to their
     * own thread before touching views; the mapped result is exposed as an Observable.
     */
    override fun getReadingMaterial(): Observable<List<ReadingMaterial>> =
            apiService.getReadingMaterial()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { mapRawReadingMaterialToReadingMaterial(it) }
                    .toObservable()

    override fun fetchReadingMaterial(): Completable = Completable.complete()
}

/**
 * Each raw item becomes exactly one ReadingMaterial, and its contents keep their order; for
 * example, an item with two content entries yields one ReadingMaterial holding two
 * ReadingMaterialContent objects.
 */
fun mapRawReadingMaterialToReadingMaterial(readingMaterials: List<RawReadingMaterial>): List<ReadingMaterial> =
        readingMaterials.let {
            // Because let is inline, this return leaves the whole function, so an empty input
            // gives an empty list without running the mapping.
            if (it.isEmpty()) return emptyList()
            it.map {
                val materialContent = it.content.map {
                    ReadingMaterialContent(
                            it.id,
                            it.file,
                            it.fileType
                    )
                }
                ReadingMaterial(
                        it.id,
                        it.title,
                        it.link,
                        it.className,
                        it.sectionName,
                        it.subjectName,
                        it.uploadedBy,
                        materialContent
                )
            }
        }
