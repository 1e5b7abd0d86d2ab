package com.oblatix.videoeditor.base.model.resource

enum class ResourceType {
    Video, Audio, Image
}
