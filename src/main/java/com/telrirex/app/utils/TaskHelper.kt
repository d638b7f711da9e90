package com.telrirex.app.utils

import com.telrirex.app.model.H5TaskModel

/**
 * Task kinds read from the photo page's task: its work type and the operation it enters
 * (proOrderOperation 2 damage, 3 injury, 9 and 10 media).
 */

/** Part-time tasks: their work type names "part_time", as TaskModel.isPartTimeTask reads it. */
fun isNewOrderType(task: H5TaskModel): Boolean = task.workType?.contains("part_time") == true

/** Garage loss tasks, the two work types TaskModel.isLossGarage names. */
fun isLossWorkType(task: H5TaskModel): Boolean =
    "part_time_loss_garage" == task.workType || "professional_loss_garage" == task.workType

/** A part-time survey's photos start in the smart camera, before any template photo exists. */
fun isPendingOperation(task: H5TaskModel): Boolean = isNewOrderType(task) && task.proOrderOperation == 0

fun isSmartClassifyEnabled(task: H5TaskModel): Boolean = isPendingOperation(task)

fun proOperationTwoOrThree(task: H5TaskModel): Boolean = task.proOrderOperation == 2 || task.proOrderOperation == 3

fun proOperationNine(task: H5TaskModel): Boolean = task.proOrderOperation == 9

fun proOperationTen(task: H5TaskModel): Boolean = task.proOrderOperation == 10

fun isProNine(task: H5TaskModel): Boolean = proOperationNine(task)

fun isProTen(task: H5TaskModel): Boolean = proOperationTen(task)
