/*
 * Module entry point whose initialisation step does nothing.
 */
package sticker

import app.core.common.kit.module.ModuleInitializerBase

class StickerModule : ModuleInitializerBase() {
    override fun initModule() {

    }

}
