package com.telbevio.drivecar.data;

public class CarMaintenanceDetailsData {
}
