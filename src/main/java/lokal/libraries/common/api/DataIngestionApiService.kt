package lokal.libraries.common.api

/** Retrofit service of the data-ingestion client; CommonApiClientCreator only creates it. */
interface DataIngestionApiService
