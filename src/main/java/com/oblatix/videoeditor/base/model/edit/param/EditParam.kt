package com.oblatix.videoeditor.base.model.edit.param

/** The input of an edit that makes or changes a node of the model. */
abstract class EditParam
