package com.lordatra.smi.ipc;

final class EmptyMarker {
}
