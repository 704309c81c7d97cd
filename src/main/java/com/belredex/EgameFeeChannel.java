/*
 * Carrier chosen by EgameFee.channelOf; any unrecognised SIM operator code yields Mobile.
 */
package com.belredex;

/**
 * 计费所走的运营商通道
 */
public enum EgameFeeChannel {
    Mobile, Unicom, Telecom
}
