/*
 * Stand-in for the Zebra SDK (com.zebra.sdk), which no package registry serves: the printer
 * status fields the project reads, filled by ZebraPrinter.getCurrentStatus.
 */
package com.zebra.sdk.printer;

public class PrinterStatus {

	public boolean isReadyToPrint = true;
	public boolean isHeadOpen = false;
	public boolean isPaperOut = false;
	public boolean isPaused = false;
	public int labelsRemainingInBatch = 0;
	public int numberOfFormatsInReceiveBuffer = 0;
}
