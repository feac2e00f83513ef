package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.domain.repository.IReadingMaterialRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ReadingMaterialRepository @Inject constructor(
        private val apiService: ApiServiceProxy
) : IReadingMaterialRepository{

    /**
     * Work and downstream emission both stay on the io scheduler, so subscribers that touch UI
     * must switch threads themselves. The mapped list replaces the raw response one for one.
     */
    override fun getReadingMaterial(): Observable<List<ReadingMaterial>> =
            apiService.getReadingMaterial()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { mapRawReadingMaterialToReadingMaterial(it) }
                    .toObservable()

    /**
     * Completes at once without any network call; nothing is refreshed here.
     */
    override fun fetchReadingMaterial(): Completable = Completable.complete()
}
