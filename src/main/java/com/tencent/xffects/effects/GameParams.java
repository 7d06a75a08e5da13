package com.tencent.xffects.effects;

/**
 * The settings handed to the AR game engine when it starts (ARJniUtils.native_init,
 * native_startGame); the native side reads them.
 */
public class GameParams {
}
