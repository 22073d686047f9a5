package lokal.feature.jobs.datamodels.jobSeeker.profile

// The first item of type 2 becomes the asset entry, the first item of type 1 the document entry.
fun List<AssetAndDocumentItem>.toUiModels(): List<AssetAndDocumentItemUiModel> = listOf(
    AssetAndDocumentItemUiModel.AssetUiModel(firstOrNull { it.id == 2 }),
    AssetAndDocumentItemUiModel.DocumentUiModel(firstOrNull { it.id == 1 })
)
